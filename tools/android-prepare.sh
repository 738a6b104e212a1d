#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt), then runs Debian's aapt
# to make R.java for the app and every library package, and the resource apk that Robolectric loads.
# Usage: android-prepare.sh <target dir>
set -euo pipefail
T="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes" "$T/aars/main" "$T/aars/test" "$T/generated-sources/r"

unpack() { # aar dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# keep only the AARs still depended on
for kind in main test; do
  for d in "$T/aars/$kind"/*/; do
    [ -d "$d" ] || continue
    n=$(basename "$d")
    [ -f "$T/aars/$kind-aar/$n.aar" ] || rm -rf "$d"
  done
done

for kind in main test; do
  dest="$T/classes"; [ $kind = test ] && dest="$T/test-classes"
  for aar in "$T/aars/$kind-aar"/*.aar; do
    [ -f "$aar" ] || continue
    n=$(basename "$aar" .aar)
    [ $kind = test ] && [ -f "$T/aars/main-aar/$n.aar" ] && continue
    d="$T/aars/$kind/$n"
    [ -f "$d/.unpacked" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unpack "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$dest" && if command -v unzip >/dev/null; then unzip -qo "$j" -x 'META-INF/*'; else jar xf "$j"; fi)
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$d/.unpacked"
  done
done

resdirs=("$BASE/src/main/res")
pkgs=()
for d in "$T/aars/main"/*/; do
  [ -d "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=("$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ] && { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; }; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done

java "$BASE/tools/DedupeAttrs.java" "${resdirs[@]}"

aapt package -f -x -M "$BASE/tools/framework-ext/AndroidManifest.xml" -S "$BASE/tools/framework-ext/res" \
  -I "$FRAMEWORK" -F "$T/framework-ext.apk" 2>&1 | grep -v 'entry count inconsistent' || true

args=()
for r in "${resdirs[@]}"; do args+=(-S "$r"); done
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" -I "$T/framework-ext.apk" "${args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/app-res.apk" 2> "$T/aapt.log" || { grep -v 'entry count inconsistent' "$T/aapt.log" >&2; exit 1; }
grep -v 'entry count inconsistent' "$T/aapt.log" | grep -iE 'error' >&2 || true
