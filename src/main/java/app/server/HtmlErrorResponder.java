package app.server;

import e.a.a.a_2;

public class HtmlErrorResponder extends a_2 {

    public String message = "Server Error";

    public HtmlErrorResponder(int status, String message) {
        super(status);
        this.message = message;
    }

    /**
     * Sends the message as text/html with OK, whatever status the constructor got.
     */
    @Override
    public o_2 g(m_2 session) {
        return a_2.e(
                o_2.d_2.OK,
                "text/html",
                message
        );
    }
}
