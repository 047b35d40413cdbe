/*
 * Moves HandleXML's work onto the right threads: fetchXML is handed to a background executor,
 * while retrieveData and onError are reposted to the main looper before the base implementations
 * notify the listener.
 */
package fr.zenberel.arc_en_ciel.core.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import fr.zenberel.arc_en_ciel.core.xml.converter.RSSConverter;

import org.androidannotations.api.BackgroundExecutor;

public final class HandleXML_
    extends HandleXML
{

	private Context context_;
    private Handler handler_;

	private HandleXML_(Context context) {

		// Bound to the main looper, so posted callbacks run on the UI thread whichever thread
		// posts them.
		handler_ = new Handler(Looper.getMainLooper());
		context_ = context;
        init_();
	}

	public static HandleXML_ getInstance_(Context context) {

		// Each call builds a new instance, so parse state and the listener are not shared between
		// callers.
		return new HandleXML_(context);

	}

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

    @Override
    public void retrieveData(final RSSElement rssElement) {
        handler_.post(new Runnable() {


            public void run() {
                super_retrieveData(rssElement);
            }


        });

    }

    private void super_retrieveData(RSSElement rssElement) {
        super.retrieveData(rssElement);
    }

    @Override
    public void onError(final Exception e) {
        handler_.post(new Runnable() {


            public void run() {
                super_onError(e);
            }


        });

    }

    private void super_onError(Exception e) {
        super.onError(e);
    }

    @Override
    public <E> void fetchXML(final String urlString, final RSSElement<E> item, final RSSConverter converter, final HandleXML.XMLParseListener<E> listener) {

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // Any Throwable from the fetch, including errors the base method does not
                    // catch, goes to the default uncaught-exception handler.
                    HandleXML_.super.fetchXML(urlString, item, converter, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });

    }

}
