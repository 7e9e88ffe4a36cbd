// Stand-in for the Umeng share and sign-in SDK (outside code no registry serves):
// a web page to share: link, title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {

    final String url;
    String title;
    String description;
    UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "web " + url + " \"" + title + "\"";
    }
}
