/*
 * A picture item that already exists on the server. It pairs its file link, passed to the base
 * item, with the attachment id that submit sends back instead of uploading the file again.
 */
package com.belnevia.app.im.module.goodsrelease.modify;

import com.belnevia.app.im.view.SelectPicAdapter;

public class RemoteItem extends SelectPicAdapter.Item {
  private String attachmentId;
  public RemoteItem(String attachmentId, String fileUrl) {
    super(fileUrl);
    this.attachmentId = attachmentId;
  }

  public String getAttachmentId() {
    return attachmentId;
  }
}
