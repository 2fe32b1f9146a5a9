package account.password;

import app.model.AccountInfo;
import app.net.ApiCallback;
import app.util.JsonUtils;
import app.storage.AccountStore;

/**
 * *****************************************************************************
 * Change password API result handler
 * *****************************************************************************
 */
public class PasswordResultHandler extends ApiCallback {

	/**
	 * User name
	 */
	public final String userName;

	/**
	 * User token
	 */
	public final String token;

	/**
	 * Change password call
	 */
	public final PasswordChanger changer;

	/**
	 * Constructor to assign changer members
	 * @param changer Changer
	 * @param userName User name
	 * @param token User token
	 */
	public PasswordResultHandler(PasswordChanger changer, String userName, String token) {
		this.changer = changer;
		this.userName = userName;
		this.token = token;
	}

	/**
	 * Android API callback failure function
	 * @param content Android error info
	 */
	@Override
	public void onFailure(String content) {
		changer.callback.onResult(false,

				null,

				content);
	}

	/**
	 * Android API callback success function
	 * @param content Android success info
	 */
	@Override
	public void onSuccess(String content) {
		// Save the new token into the store
		AccountStore.getInstance().save(
				new AccountInfo("platform", userName, token));

		// Pass up the result
		changer.callback.onResult(true,
				JsonUtils.getString(content, "msg"),
				null);
	}
}
