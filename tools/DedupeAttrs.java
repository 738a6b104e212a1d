import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * aapt v1 refuses an attr defined (with a format) in more than one res dir. This keeps the first
 * definition of each attr and turns the later ones into plain references: {@code <attr name="x"/>}.
 */
public class DedupeAttrs {
    /**
     * Group 1 is the name, 2 the other attributes, and 4 the body of a non-self-closing element
     * (null for "/>"); the lazy body under DOTALL stops at the first </attr>.
     */
    private static final Pattern ATTR = Pattern.compile(
            "<attr\\s+name=\"([^\"]+)\"([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);

    public static void main(String[] args) throws IOException {
        Set<String> defined = new HashSet<>();
        for (String dir : args) {
            Path values = Path.of(dir, "values");
            if (!Files.isDirectory(values)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.list(values)) {
                files = s.filter(p -> p.toString().endsWith(".xml")).sorted().toList();
            }
            for (Path f : files) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                Matcher m = ATTR.matcher(text);
                StringBuilder out = new StringBuilder();
                boolean changed = false;
                while (m.find()) {
                    String name = m.group(1);
                    // An attr with enum or flag children but no format still counts, because its
                    // body has "<"; an empty or self-closing attr is a reference and is left as it
                    // is.
                    boolean definition = m.group(2).contains("format=") || (m.group(4) != null && m.group(4).contains("<"));
                    String replacement = m.group(0);
                    if (definition && !name.startsWith("android:")) {
                        // Set.add is false for a name seen before in any file or dir, so the
                        // second and later definitions shrink; "color" in dir A and then dir B
                        // keeps A's.
                        if (!defined.add(name)) {
                            replacement = "<attr name=\"" + name + "\"/>";
                            changed = true;
                        }
                    }
                    // Quoting stops "$" or "\" in the original text from being read as group
                    // references.
                    m.appendReplacement(out, Matcher.quoteReplacement(replacement));
                }
                m.appendTail(out);
                if (changed) Files.writeString(f, out.toString(), StandardCharsets.UTF_8);
            }
        }
    }
}
