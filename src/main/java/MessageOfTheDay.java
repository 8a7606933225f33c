/*
 * Opens the message-of-the-day page by building a query URL from a user name and a scrambled
 * password and passing it to Browser.showDocument; a malformed URL is only printed.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class MessageOfTheDay {

  private static final String MOTD_URL = "http://www.cardclub.example/motd.php3";

  public MessageOfTheDay(String username, String password) {
    try {
      URL url = generateUrl(username, password);
      new Browser().showDocument(url);
    } catch (MalformedURLException murle) {
      murle.printStackTrace();
    }
  }

  private URL generateUrl(String username, String password)
          throws MalformedURLException {
    StringBuffer url = new StringBuffer();

    url.append(MOTD_URL);

    url.append("?username=");
    // A null value leaves its parameter empty, giving "?username=&password=" when both are null.
    if (username != null) {
      url.append(URLEncoder.encode(username));
    }
    url.append("&password=");
    if (password != null) {
      url.append(URLEncoder.encode(encryptPassword(password)));
    }

    return new URL(url.toString());
  }

  private String encryptPassword(String password) {
    byte[] srcBytes = password.getBytes();
    byte[] destBytes = new byte[srcBytes.length];
    int srcLen = srcBytes.length;

    for (int i = 0; i < srcLen; i++) {
      byte curByte = srcBytes[i];
      // Each byte is XORed with 10, then ASCII letters are rotated by 13: 'a' (97) becomes 107,
      // 'k', which is moved up to 'x'.
      curByte ^= 10;
      if ('a' <= curByte && curByte <= 'm')
        curByte += 13;
      else if ('n' <= curByte && curByte <= 'z')
        curByte -= 13;
      else if ('A' <= curByte && curByte <= 'M')
        curByte += 13;
      else if ('N' <= curByte && curByte <= 'Z')
        curByte -= 13;
      destBytes[i] = curByte;
    }
    return new String(destBytes);
  }
}
