// Stand-in for XhsEmoticonsKeyboard's EmoticonEntity: one emoticon, an icon and the text it inserts.
package sj.keyboard.data;

public class EmoticonEntity {
    private final String iconUri;
    private final String content;

    /** iconUri: "assets://name" or a file path. */
    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
