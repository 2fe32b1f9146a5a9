package account.register;

import app.net.ApiCallback;
import app.util.JsonUtils;
import app.login.SessionLogin;

/**
 * *****************************************************************************
 * Register a new account response
 * *****************************************************************************
 */
public class RegisterResponse extends ApiCallback {

	/**
	 * Register new user parent
	 */
	public final Register register;

	/**
	 * User name
	 */
	public final String userName;

	/**
	 * Token
	 */
	public final String token;

	/**
	 * Assign parent userName and token variables
	 * @param register 		Register parent
	 * @param userName    	User name
	 * @param token     	User token
	 */
	public RegisterResponse(Register register, String userName, String token) {
		this.register = register;
		this.userName = userName;
		this.token = token;
	}

	/**
	 * Register failed callback
	 * @param content Android error
	 */
	@Override
	public void onFailure(String content) {
		register.callback.onResult(false,
				null,
				content);
	}

	/**
	 * Register success
	 * Log in with the session ID from the register response
	 *
	 * @param content Previous response
	 */
	@Override
	public void onSuccess(String content) {
		String type = JsonUtils.getString(content, "type");
		new SessionLogin().login("platform", type, userName, token, JsonUtils.getString(content, "sessionID"),new RegisterReplyHandler(this));
	}
}
