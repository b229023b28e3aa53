package app.server;

import fi.iki.elonen.NanoHTTPD;

public class HtmlErrorResponder extends NanoHTTPD {

    public String message = "Server Error";

    public HtmlErrorResponder(int status, String message) {
        super(status);
        this.message = message;
    }

    /**
     * Sends the message as text/html with OK, whatever status the constructor got.
     */
    @Override
    public Response serve(IHTTPSession session) {
        return newFixedLengthResponse(
                Response.Status.OK,
                "text/html",
                message
        );
    }
}
