/*
 * Shows a web page from the url fragment argument under the title argument, with a progress wheel
 * tinted by the user's network color. afterViews colors the wheel, enables JavaScript and calls
 * loadData, which sets zoom and viewport options, installs a client and loads the URL. The client
 * keeps navigation inside this WebView. Two flags, loadingFinished and redirect, ensure the wheel
 * shown at each page start is hidden only when a page finishes with no redirect pending. Back
 * presses walk the WebView history before reaching the parent.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.DeviceUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.webview_fragment)
public class WebviewFragment extends AbstractModuleFragment {

	@ViewById
	ProgressWheel progressWheel;

	@ViewById
	WebView webView;
	@FragmentArg
	String url;

	@FragmentArg
	String title;

	@AfterViews
	void afterViews() {
		final int networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
		// Network ids are offset by one here: id 1 selects the first network's color resource.
		final int color = NetworkFactory.getAllNetWorks().get(networkId - 1).getColorRes();
		progressWheel.setBarColor(getResources().getColor(color));
		webView.getSettings().setJavaScriptEnabled(true);
		loadData(url);
	}

	public void loadData(String url) {
		webView.getSettings().setBuiltInZoomControls(true);
		// Hide zoom controls if android is api 11 and +
		if (DeviceUtils.isAndroidVersionAtLeast11()) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.setWebViewClient(new WebViewClient() {

			public boolean loadingFinished;
			public boolean redirect;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
				Logger.info("shouldOverrideUrlLoading %s", urlNewString);
				// A new URL requested before the current page finished is treated as a redirect.
				if (!loadingFinished) {
					redirect = true;
				}

				loadingFinished = false;
				// The new URL is loaded here and true is returned, so the WebView does not handle
				// the URL itself and the page opens in this view.
				webView.loadUrl(urlNewString);

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Logger.info("onPageFinished %s", url);
				// Plain load: finish sees redirect false, loadingFinished becomes true and the
				// wheel hides. If page A redirects to B before finishing, A's finish clears
				// redirect and keeps the wheel, and B's finish hides it.
				if (!redirect) {
					loadingFinished = true;
				}

				if (loadingFinished && !redirect) {
					// HIDE LOADING IT HAS FINISHED
					hideProgress();
				} else {
					redirect = false;
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgress();
			}
		});
		webView.loadUrl(url);
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	public boolean onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// With no history left, the parent decides how the back press is handled.
		return super.onBackPressed();
	}

	private void showProgress() {
		progressWheel.setVisibility(View.VISIBLE);
		progressWheel.spin();
	}

	private void hideProgress() {
		progressWheel.setVisibility(View.GONE);
		progressWheel.stopSpinning();
	}
}
