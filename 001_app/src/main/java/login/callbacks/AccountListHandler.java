/*
 * Reacts to the account popup menu. Picking an entry saves it through AccountStore and fills the
 * login activity's account and password fields. Deleting one first asks for confirmation in a
 * ConfirmDialog, whose DeleteAccountConfirmHandler reads this object's list and menu fields.
 */
package login.callbacks;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import java.util.List;

import app.model.AccountInfo;
import app.storage.AccountStore;
import app.widget.AccountPopupMenu;
import app.widget.ConfirmDialog;

/**
 * SDK内部实现类
 * AccountActionListener 帐号选择与删除回调
 */
public class AccountListHandler implements AccountPopupMenu.AccountActionListener {
    public final LQLoginActivity activity;
    /**
     * A raw List shared with DeleteAccountConfirmHandler, which removes entries from it and shows
     * it again in accountManager.
     */
    public final List accounts;
    public final AccountPopupMenu accountManager;

    public AccountListHandler(LQLoginActivity activity, List accounts, AccountPopupMenu accountManager) {
        this.activity = activity;
        this.accounts = accounts;
        this.accountManager = accountManager;
    }

    @Override
    public void onSelect(AccountInfo item) {
        AccountStore.getInstance().save(item);
        activity.accountEdit.setText(item.getAccount());
        activity.passwordEdit.setText(item.getPassword());
    }

    /**
     * Only builds and shows the dialog. The account is removed later, and only if the user
     * confirms.
     */
    @Override
    public void onDelete(AccountInfo item) {
        (new ConfirmDialog(activity)).setListener(new DeleteAccountConfirmHandler(this, item)).setMessage(activity.getString(R.string.lq_login_switch_activity_del_msg)).show();
    }
}
