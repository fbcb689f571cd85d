/*
 * Takes typed words in an AlertDialog instead of recording speech as the iFlytek dialog does;
 * empty input reports an error at once.
 */
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for iFlytek speech (not served here): each typed word goes on as one result JSON. */
public class RecognizerDialog {
	private final Context context;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		this.context = context;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		final EditText speech = new EditText(context);
		new AlertDialog.Builder(context).setTitle("请说话").setView(speech).setPositiveButton("说完了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String words = speech.getText().toString().trim();
				if (words.isEmpty()) {
					listener.onError(new SpeechError(10118, "您好像没有说话哦."));
					return;
				}
				try {
					String[] ws = (words + " 。").split("(?<= )");
					for (int sn = 1; sn <= ws.length; sn++) {
						JSONArray cw = new JSONArray().put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", ws[sn - 1]))));
						listener.onResult(new RecognizerResult(new JSONObject().put("sn", sn).put("ls", sn == ws.length).put("ws", cw).toString()), sn == ws.length);
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}).show();
	}
}
