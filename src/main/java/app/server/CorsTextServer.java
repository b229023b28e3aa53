/*
 * Runs a NanoHTTPD server that answers every request, whatever its path or method, with status OK
 * and the configured message as plain text.
 */
package app.server;

import fi.iki.elonen.NanoHTTPD;

public class CorsTextServer extends NanoHTTPD {

    public String message = "Server Error";

    public CorsTextServer(int port, String message) {
        super(port);
        this.message = message;
    }

    /**
     * Sends the message as plain text with OK, whatever the request asked.
     */
    @Override
    public Response serve(IHTTPSession session) {
        Response response = newFixedLengthResponse(
                Response.Status.OK,
                "text/plain",
                message
        );
        // Lets browser scripts from any origin read the reply and see its origin and range
        // headers.
        response.addHeader("Access-Control-Expose-Headers", "origin, range");
        response.addHeader("Access-Control-Allow-Origin", "*");
        return response;
    }
}
