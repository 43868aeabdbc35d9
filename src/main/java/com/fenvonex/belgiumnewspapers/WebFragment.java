/*
 * Shows one newspaper in a WebView, loading either the mobile or the desktop address from its
 * arguments, chosen by the shared Newspaper.isNonMobileSiteActive flag. onCreateView reads the
 * arguments, records the WebView's default user agent, configures the view and makes the first
 * load. loadUrlForMode later sets the matching agent and loads the matching address.
 * toggleDesktopMode changes only the flag and the menu icon and loads nothing itself. A progress
 * bar follows page loads, rtsp links go to another app, and onDestroyView tears the WebView down
 * and clears web storage.
 */
package com.fenvonex.belgiumnewspapers;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import util.Compat;

public class WebFragment extends Fragment{

    /**
     * Static, so it holds the URL of the page most recently started in any instance; onPageStarted
     * sets it.
     */
    static String lastPageUrl = "";
    /**
     * Static, so it holds the agent of the most recently created view. loadUrlForMode restores it
     * in mobile mode.
     */
    private static String userAgent = "";
    /** The agent that desktop mode sends, so that sites serve their desktop layout. */
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
    String urlWeb;
    String urlMobile;
    /**
     * One intent is reused, so each share overwrites the subject and text of the one before.
     */
    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
    public WebView webView;
    RelativeLayout root;
    ProgressBar progressBar;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * The icon shows the mode a tap would switch to: a phone while desktop is active, a monitor
     * while mobile is active.
     */
    public void toggleDesktopMode(MenuItem item) {
        if (Newspaper.isNonMobileSiteActive) {
            if (!getActivity().isFinishing())
                Toast.makeText(getActivity(), getString(R.string.mobile_site_opening), Toast.LENGTH_SHORT).show();

            Newspaper.setNonMobileSiteActive(false);
            item.setIcon(R.drawable.ic_desktop_windows_white);
        }else{
            if (!getActivity().isFinishing())
                Toast.makeText(getActivity(), getString(R.string.desktop_site_opening), Toast.LENGTH_SHORT).show();

            Newspaper.setNonMobileSiteActive(true);
            item.setIcon(R.drawable.ic_phone_android_white);
        }
    }

    public void goBack(){
        // Nothing happens when the history is empty.
        if(webView.canGoBack()){
            if(webView!=null) {
                webView.goBack();
            }
        }
    }

    void shareContent(){
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
        startActivity(Intent.createChooser(shareIntent, "Share..."));
    }

    /**
     * The mobile branch restores the saved default agent, undoing an earlier desktop agent. Any
     * exception is swallowed, so a call after onDestroyView, when webView is null, does nothing.
     */
    public void loadUrlForMode(){
        try {
            if (Newspaper.isNonMobileSiteActive){
                webView.getSettings().setUserAgentString(DESKTOP_USER_AGENT);
                webView.loadUrl(urlWeb);
            }
            else {
                webView.getSettings().setUserAgentString(userAgent);
                webView.loadUrl(urlMobile);
            }
        }catch(Exception e){

        }
    }

    public WebFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (RelativeLayout) inflater.inflate(R.layout.web_fragment, container, false);

        this.webView = root.findViewById(R.id.webview1);
        this.progressBar = root.findViewById(R.id.progressBar);
        // Read before any override, so it is the fresh WebView's default agent.
        userAgent = this.webView.getSettings().getUserAgentString();
        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is shown; both keys are read with no fallback.
        urlWeb = bundle.getString("urlWeb");
        urlMobile = bundle.getString("urlMobile");
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(newProgress);
                        // 100 means the load is done, so the bar hides; any lower value shows it.
                        progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    }
                });
            }

        });
        this.webView.setWebViewClient(new PageWebViewClient());
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        // A fresh view already has its default agent, so only desktop mode sets one here.
        if (Newspaper.isNonMobileSiteActive){
            webView.getSettings().setUserAgentString(DESKTOP_USER_AGENT);
            webView.loadUrl(urlWeb);
        }
        else {
            webView.loadUrl(urlMobile);
        }
        return this.root;
    }

    @Override
    public void onDestroyView () {
        try{
            // Loading is stopped and the view detached before it is destroyed. deleteAllData
            // clears the app's web storage, not only this view's.
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            root.removeAllViews();
            webView.loadUrl("about:blank");
            WebStorage.getInstance().deleteAllData();
            webView.destroy();
            // Cleared so that loadUrlForMode, whose exceptions are swallowed, does nothing later.
            // Any exception in these steps is ignored so that super.onDestroyView still runs.
            webView = null;
        }
        catch(Exception e){
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused only when Compat.canPauseWebView allows it.
        if (Compat.canPauseWebView()) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers acts on every WebView in the process and runs whatever the Compat check
        // returns.
        webView.resumeTimers();
        if (Compat.canPauseWebView()) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            lastPageUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Streaming links are handed to an external player
            if (url.startsWith("rtsp")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app plays the stream, so the page stays as it is.
                }
                // Returning true keeps the WebView from loading the rtsp URL itself, whether or
                // not another app took it.
                return true;
            }
            else{
                // Other URLs keep the default handling, under which the WebView loads them itself.
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    }
}
