package app.listeners;

import com.eltero.lqsdk.api.ILPExchangeListener;
import com.eltero.lqsdk.api.ILPLoginListener;

/**
 * Holds the game's login and exchange listeners.
 */
public class ListenerRegistry {
    public static ListenerRegistry instance;
    public ILPLoginListener loginListener;
    public ILPExchangeListener exchangeListener;

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public ILPLoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(ILPLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public ILPExchangeListener getExchangeListener() {
        return exchangeListener;
    }

    public void setExchangeListener(ILPExchangeListener exchangeListener) {
        this.exchangeListener = exchangeListener;
    }
}
