/*
 * Reads Set-Cookie headers from a Retrofit response and stores the session key, the remember token
 * and their expiry dates through AccountManager. saveCookies picks the parser by a substring of
 * the header value. Each parser splits the value on semicolons and inspects every attribute by its
 * lowercased name.
 */
package com.dalderio.android.data;

import com.dalderio.android.account.AccountManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.client.Header;

import timber.log.Timber;

public final class MomosoCookies {

  /**
   * One shared formatter for cookie expiry strings, read in GMT with English month and day names.
   */
  private static final SimpleDateFormat dateFormat =
      new SimpleDateFormat("EEE, dd-MMM-yyyy hh:mm:ss 'GMT'", Locale.ENGLISH);

  static {
    // Cookie expiry dates are given in GMT.
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  }

  private MomosoCookies() {

  }

  public static void saveCookies(List<Header> headers) {
    if (headers == null || headers.isEmpty()) {
      return;
    }

    for (Header header : headers) {
      Timber.d("parse and save cookies, header is %s", header.getName());
      if (!"set-cookie".equalsIgnoreCase(header.getName())) {
        continue;
      }
      // The session check comes first, so a header whose value contains both substrings is parsed
      // only as a session cookie.
      if (header.getValue().contains("session")) {
        parseSessionCookie(header.getValue());
      } else if (header.getValue().contains("remember_token")) {
        parseRememberToken(header.getValue());
      }
    }
  }

  // Cookie format: name=value; path=/; expires=<date> GMT; HttpOnly
  private static void parseRememberToken(String rememberTokenCookie) {
    Timber.d("parse remember token cookie.");
    String[] attrs = rememberTokenCookie.split(";");
    for (String cookie : attrs) {
      String attr = cookie.trim();
      // Index of the first equals sign; when it is the last character the value is empty and
      // nothing is saved.
      int index = attr.indexOf("=");
      String attrName = cookie.toLowerCase().trim();

      if (attrName.startsWith("expires")) {
        try {
          Timber.d("remember token expires: %s", cookie);
          if (index != (attr.length() - 1)) {
            AccountManager.saveRememberTokenExpire(dateFormat.parse(attr.substring(index + 1)));
          }
        } catch (ParseException e) {
          Timber.e(e, "cookie expires parse exception. expires: %s", cookie);
        }
      } else if (attrName.startsWith("remember_token")) {
        if (index != (attr.length() - 1)) {
          AccountManager.saveRememberToken(attr.substring(index + 1));
        }
      }
    }
  }

  private static void parseSessionCookie(String sessionCookie) {
    Timber.d("parse session cookie.");

    String[] attrs = sessionCookie.split(";");

    for (String cookie : attrs) {
      String attr = cookie.trim();
      int index = attr.indexOf("=");
      // Any attribute whose lowercased name starts with session is taken as the key. For
      // session=abc123; path=/ the first part gives index 7 and saves abc123, and path is ignored.
      String attrName = cookie.toLowerCase().trim();

      if (attrName.startsWith("expires")) {
        try {
          Timber.d("session key expires: %s", cookie);
          if (index != (attr.length() - 1)) {
            AccountManager.saveSessionExpires(dateFormat.parse(attr.substring(index + 1)));
          }
        } catch (ParseException e) {
          Timber.e(e, "cookie expires parse exception. expires: %s", cookie);
        }
      } else if (attrName.startsWith("session")) {
        if (index != (attr.length() - 1)) {
          AccountManager.saveSessionKey(attr.substring(index + 1));
        }
      }
    }
  }
}
