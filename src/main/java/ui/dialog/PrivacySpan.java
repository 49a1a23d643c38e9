/*
 * Clickable span for the privacy link. A tap opens the privacy page titled with user_privacy. When
 * drawn, it keeps the default link styling except that it removes the underline and uses the
 * colorFFA800 color.
 */
package ui.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.small.video.new2.R;
import com.meltavik.dividsa.m.WebActivityActivity;

import org.jetbrains.annotations.NotNull;

public final class PrivacySpan extends ClickableSpan {
    public final Context context;

    public PrivacySpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NotNull View view) {
        WebActivityActivity.start(context, context.getString(R.string.user_privacy), "https://docs.example/privacy/");
    }

    @Override
    public void updateDrawState(@NotNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // super.updateDrawState first applies the link color and underline, and these two calls
        // then override both.
        textPaint.setUnderlineText(false);
        textPaint.setColor(this.context.getResources().getColor(R.color.colorFFA800));
    }
}
