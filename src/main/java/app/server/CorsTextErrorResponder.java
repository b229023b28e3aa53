package app.server;

import fi.iki.elonen.NanoHTTPD;

public class CorsTextErrorResponder extends NanoHTTPD {

    public String message = "Server Error";

    public CorsTextErrorResponder(int status, String message) {
        super(status);
        this.message = message;
    }

    /**
     * Sends the message as plain text with OK, whatever status the constructor got.
     */
    @Override
    public Response serve(IHTTPSession session) {
        Response r = newFixedLengthResponse(
                Response.Status.OK,
                "text/plain",
                message
        );
        // Lets pages from any origin read this reply and the origin and range headers.
        r.addHeader("Access-Control-Expose-Headers", "origin, range");
        r.addHeader("Access-Control-Allow-Origin", "*");
        return r;
    }
}
