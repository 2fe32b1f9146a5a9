/*
 * Deletes an account once the ConfirmDialog is confirmed, using the list, menu and activity held
 * by the AccountListHandler that created it. Cancelling does nothing.
 */
package login.callbacks;

import app.model.AccountInfo;
import app.storage.AccountStore;
import app.widget.ConfirmDialog;

/**
 * SDK内部实现类
 * ConfirmListener 确认删除帐号
 */
public class DeleteAccountConfirmHandler implements ConfirmDialog.ConfirmListener {
    public final AccountListHandler accountList;
    public final AccountInfo account;

    public DeleteAccountConfirmHandler(AccountListHandler accountList, AccountInfo account) {
        this.accountList = accountList;
        this.account = account;
    }

    @Override
    public void onConfirm() {
        // The account is removed from the in-memory list and from AccountStore. The menu is then
        // shown again with the shorter list, and loadLastAccount is called on the activity.
        accountList.accounts.remove(account);
        AccountStore.getInstance().delete(account.getAccount());
        accountList.accountManager.show(accountList.accounts);
        accountList.activity.loadLastAccount();
    }

    @Override
    public void onCancel() {
    }
}
