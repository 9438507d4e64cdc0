package rs.zendenix.icmynet.view.framework.server;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Target of the login form's post; the login itself goes through LoginService. Answers 200 with
 * an empty body.
 */
public class LoginFormServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) {
		resp.setStatus(HttpServletResponse.SC_OK);
	}
}
