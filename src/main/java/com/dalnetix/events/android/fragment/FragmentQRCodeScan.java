/*
 * scan() builds the implicit scan intent and starts it only if some activity resolves it.
 * onActivityResult ignores other request codes, non-OK results and a missing intent, then shows
 * the text. It tries findSession before the URL pattern, so a session's QR code URL never opens as
 * a web page.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.activity.ActivityWebView;
import com.dalnetix.events.android.model.entities.Session;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import fr.velnerel.androkit.util.IntentUtils;

/**
 * Asks the device's barcode scanner app for a QR code scan, then opens what the text names: the
 * session whose QR code URL it is, else a web address in the app's web view. Other text is shown.
 * A cancelled scan changes nothing.
 */
public class FragmentQRCodeScan extends BaseFragment implements View.OnClickListener {

    static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    /**
     * The value only has to match the check in onActivityResult.
     */
    static final int REQUEST_SCAN = 4913;

    private TextView resultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode_scan, container, false);
        resultView = (TextView) view.findViewById(R.id.qrcode_TextView_result);
        Button scan = (Button) view.findViewById(R.id.qrcode_Button_scan);
        scan.setOnClickListener(this);
        // Scanning starts by itself only on first creation; after recreation savedInstanceState is
        // non-null, so the scanner is not launched again.
        if (savedInstanceState == null) {
            scan();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        scan();
    }

    private void scan() {
        Intent intent = new Intent(ACTION_SCAN);
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        // Checking resolvability first avoids an ActivityNotFoundException when no scanner app is
        // installed.
        if (IntentUtils.isIntentResolvable(intent, getActivity())) {
            startActivityForResult(intent, REQUEST_SCAN);
        } else {
            resultView.setText(R.string.qrcode_no_scanner);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String text = data.getStringExtra("SCAN_RESULT");
        // The text is shown even when it also opens a session or a page, so it is still visible on
        // return.
        resultView.setText(text);
        Session session = findSession(text);
        if (session != null) {
            startActivity(ActivitySessionDetails.createIntent(getActivity(), session.getId()));
        } else if (text != null && Patterns.WEB_URL.matcher(text).matches()) {
            startActivity(ActivityWebView.createIntent(getActivity(), text));
        }
    }

    /**
     * Matches the stored mQRCodeUrl column exactly and returns the first row, with the scanned
     * text passed as a bound SelectArg. A database error is printed and treated as no match.
     */
    private Session findSession(String qrCodeUrl) {
        try {
            List<Session> sessions = getDataManager().getDbHelper().getSessionDao().queryForEq("mQRCodeUrl", new SelectArg(qrCodeUrl));
            if (!sessions.isEmpty()) {
                return sessions.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
