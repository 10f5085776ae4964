// Stands in for the app server's form upload reading: a multipart/form-data body as a JSON object.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Reads a multipart/form-data body (as the app's MultipartBody sends it) into a JSON object: each
 * text field under its name; each file under its field name as an array of the files' names.
 */
final class Multipart {
    private Multipart() {
    }

    static boolean isMultipart(String body) {
        return body.startsWith("--") && body.contains("Content-Disposition: form-data");
    }

    static JsonObject parse(String body) {
        JsonObject fields = new JsonObject();
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (name == null) {
                continue;
            }
            if (filename == null) {
                fields.addProperty(name, content);
            } else {
                if (!fields.has(name)) {
                    fields.add(name, new JsonArray());
                }
                fields.getAsJsonArray(name).add(filename);
            }
        }
        return fields;
    }

    private static String attribute(String head, String key) {
        String marker = " " + key + "=\"";
        int start = head.indexOf(marker);
        if (start < 0) {
            marker = ";" + key + "=\"";
            start = head.indexOf(marker);
        }
        if (start < 0) {
            return null;
        }
        start += marker.length();
        return head.substring(start, head.indexOf('"', start));
    }
}
