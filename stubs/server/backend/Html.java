package backend;

/** A handler's answer that is served as an HTML page (the WebView pages) instead of the JSON envelope. */
public final class Html {
    public final String body;

    public Html(String title, String content) {
        body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + content + "</body></html>";
    }
}
