/*
 * Starts external apps to dial a number, send an email or write a text message. The email and text
 * methods wrap their intent in a chooser.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelmeria.ifxshop.R;

import java.io.File;

public final class CommunicationUtil {

  private CommunicationUtil() {

  }

  public static void dialNumber(Context context, String phoneNumber) {
    // ACTION_VIEW on a tel: URI hands the number to a dialer instead of placing the call directly.
    Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
    context.startActivity(callIntent);
  }

  public static void sendEmail(Context context, String to, String subject, String content, File attachment) {
    Intent i = new Intent(Intent.ACTION_SEND);
    // Null fields are left out of the intent. With an attachment the MIME type stays plain/text;
    // without one it becomes text/plain.
    i.setType("plain/text");
    if (to != null) {
      i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {to});
    }
    if (content != null) {
      i.putExtra(android.content.Intent.EXTRA_TEXT, content);
    }
    if (subject != null) {
      i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
    }
    if (attachment != null) {
      i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
    }
    else {
      i.setType("text/plain");
    }
    // The chooser title comes from the share string resource.
    i = Intent.createChooser(i, context.getString(R.string.share));
    if (i != null) {
      context.startActivity(i);
    }
  }

  public static void sendEmail(Context context, String to, String subject, String content) {
    sendEmail(context, to, subject, content, null);
  }

  public static void sendText(Context context, String content) {
    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
    // The content travels in the sms_body extra, and no recipient is set.
    sendIntent.putExtra("sms_body", content);
    sendIntent.setType("vnd.android-dir/mms-sms");
    Intent chooserIntent = Intent.createChooser(sendIntent, context.getString(R.string.with_sms));
    if (chooserIntent != null) {
      context.startActivity(chooserIntent);
    }
  }
}
