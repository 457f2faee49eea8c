/*
 * Holds a Handler only weakly, with a message code and payload, so this object does not keep the
 * handler alive. dispatch wraps the payload, result and exception in an AsyncResult and sends it
 * with the stored code. Once the handler is collected or clear has run, dispatch just clears the
 * fields and sends nothing.
 */
package valnorel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandlerRef
{
    WeakReference handlerRef ;
    int          what ;
    Object       payload ;

    public WeakHandlerRef(Handler handler, int what)
    {
        handlerRef = new WeakReference( handler );
        this.what = what;

        payload = null;
    }

    public final void clear()
    {
        handlerRef = null;
        payload = null;
    }

    public final Handler getHandler()
    {
        return ( handlerRef == null ) ? null : ( Handler )handlerRef.get();
    }


    final void dispatch( Object result, Throwable ex )
    {
        Handler handler = getHandler();

        if( handler == null )
        {
            clear();
        }
        else
        {
            // Message.obtain reuses a pooled message instead of allocating a new one.
            Message message = Message.obtain();
            message.what = what ;
            message.obj = new AsyncResult( payload, result, ex );
            handler.sendMessage( message );
        }
    }
}
