package app.server;

import e.a.a.a_2;

public class CorsTextErrorResponder extends a_2 {

    public String message = "Server Error";

    public CorsTextErrorResponder(int status, String message) {
        super(status);
        this.message = message;
    }

    /**
     * Sends the message as plain text with OK, whatever status the constructor got.
     */
    @Override
    public o_2 g(m_2 session) {
        o_2 r = a_2.e(
                o_2.d_2.OK,
                "text/plain",
                message
        );
        // Lets pages from any origin read this reply and the origin and range headers.
        r.e_4.put("Access-Control-Expose-Headers", "origin, range");
        r.e_4.put("Access-Control-Allow-Origin", "*");
        return r;
    }
}
