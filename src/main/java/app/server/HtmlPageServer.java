package app.server;

import fi.iki.elonen.NanoHTTPD;

public class HtmlPageServer extends NanoHTTPD {

    public String message = "Server Error";

    public HtmlPageServer(int port, String message) {
        super(port);
        this.message = message;
    }

    /**
     * Sends the message as text/html with OK, whatever the request asked.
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
