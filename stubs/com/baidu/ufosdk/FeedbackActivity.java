package com.baidu.ufosdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the feedback SDK's screen. With no feedback server, a sent text is kept on the
 * device: appended to "ufo_feedback.txt" in the app's files folder, with the channel and cuid,
 * and written to the log.
 */
public class FeedbackActivity extends Activity {
    private static final String TAG = "UfoSDK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setTextSize(18);
        title.setTextColor(UfoSDK.titleTextColor);
        final EditText text = new EditText(this);
        text.setHint("请输入反馈内容");
        text.setMinLines(4);
        Button send = new Button(this);
        send.setText("提交");
        send.setTextColor(UfoSDK.rightButtonTextColor);
        send.setOnClickListener(v -> send(text.getText().toString().trim()));
        layout.addView(title);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(send);
        setContentView(layout);
    }

    private void send(String feedback) {
        if (feedback.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        String line = "channel=" + getIntent().getStringExtra("feedback_channel") + " cuid=" + UfoSDK.cuid
                + " " + feedback.replace('\n', ' ');
        Log.i(TAG, "feedback " + line);
        try (FileWriter out = new FileWriter(new File(getFilesDir(), "ufo_feedback.txt"), true)) {
            out.write(line + "\n");
        } catch (IOException e) {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
