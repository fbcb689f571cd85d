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

/** Stand-in for iFlytek speech (not served here): typed words go on as its result JSON. */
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
					JSONArray ws = new JSONArray();
					for (String word : (words + " 。").split("(?<= )")) {
						ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
					}
					listener.onResult(new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString()), true);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}).show();
	}
}
