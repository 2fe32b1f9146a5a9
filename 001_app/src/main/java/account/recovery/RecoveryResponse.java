package account.recovery;

import app.net.ApiCallback;
import app.util.JsonUtils;

/**
 * *****************************************************************************
 * Password recovery response
 * *****************************************************************************
 */
public class RecoveryResponse extends ApiCallback{

	/**
	 * Password recovery class
	 */
	public final PasswordRecovery recovery;

	/**
	 * Constructor to assign the password recovery member
	 * @param recovery Password recovery class
	 */
	public RecoveryResponse(PasswordRecovery recovery) {
		this.recovery = recovery;
	}

	/**
	 * Android response error callback
	 * @param content Android error info
	 */
	@Override
	public void onFailure(String content) {
		recovery.onFailure(content);
	}

	/**
	 * Android response success callback
	 * @param content Android response success data
	 */
	@Override
	public void onSuccess(String content) {
		recovery.onSuccess(JsonUtils.getString(content, "msg"));
	}
}
