/*
 * Handler that passes messages whose what is 1 to ValnorelApp.onAccountStateChanged, casting obj
 * to AsyncResult; any other code is ignored.
 */
package valnorel;

import android.os.Handler;
import android.os.Message;

import com.valnorel.android.phone.ValnorelApp;

public class AppMessageHandler extends Handler
{
    final ValnorelApp app;
    
    public AppMessageHandler(ValnorelApp application)
    {
        super();
        this.app = application;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1: 
                ValnorelApp.onAccountStateChanged((AsyncResult)message.obj);
                break;
        }
    }
}
