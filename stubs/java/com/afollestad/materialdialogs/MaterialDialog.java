// Stand-in for material-dialogs' MaterialDialog (com.afollestad.materialdialogs), built on AndroidX AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Unlike the material-dialogs library, whose MaterialDialog is itself an Android Dialog, this stub
 * only implements DialogInterface and forwards show, isShowing, dismiss and cancel to an AndroidX
 * AlertDialog built once in the constructor.
 */
public class MaterialDialog implements DialogInterface {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        /** Called with the chosen item when the positive button is pressed. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    protected final Builder builder;
    private final AlertDialog dialog;
    private int selectedIndex;

    protected MaterialDialog(final Builder builder) {
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context);
        if (builder.title != null) b.setTitle(builder.title);
        if (builder.items != null) {
            final CharSequence[] items = builder.items.toArray(new CharSequence[0]);
            if (builder.listCallbackSingleChoice != null) {
                b.setSingleChoiceItems(items, builder.selectedIndex, new OnClickListener() {
                    @Override public void onClick(DialogInterface d, int which) {
                        selectedIndex = which;
                    }
                });
            } else {
                b.setItems(items, new OnClickListener() {
                    @Override public void onClick(DialogInterface d, int which) {
                        if (builder.listCallback != null) {
                            builder.listCallback.onSelection(MaterialDialog.this, itemView(which), which, items[which]);
                        }
                    }
                });
            }
        } else if (builder.content != null) {
            b.setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            b.setPositiveButton(builder.positiveText, new OnClickListener() {
                @Override public void onClick(DialogInterface d, int which) {
                    if (builder.listCallbackSingleChoice != null && builder.items != null
                            && selectedIndex >= 0 && selectedIndex < builder.items.size()) {
                        builder.listCallbackSingleChoice.onSelection(MaterialDialog.this,
                                itemView(selectedIndex), selectedIndex, builder.items.get(selectedIndex));
                    }
                    if (builder.onPositiveCallback != null) {
                        builder.onPositiveCallback.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            b.setNegativeButton(builder.negativeText, new OnClickListener() {
                @Override public void onClick(DialogInterface d, int which) {
                    if (builder.onNegativeCallback != null) {
                        builder.onNegativeCallback.onClick(MaterialDialog.this, DialogAction.NEGATIVE);
                    }
                }
            });
        }
        if (builder.dismissListener != null) b.setOnDismissListener(builder.dismissListener);
        dialog = b.create();
    }

    private View itemView(int position) {
        ListView list = dialog.getListView();
        return list == null ? null : list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public final Builder getBuilder() {
        return builder;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void cancel() {
        dialog.cancel();
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected ArrayList<CharSequence> items;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        protected ListCallback listCallback;
        protected ListCallbackSingleChoice listCallbackSingleChoice;
        protected int selectedIndex = -1;
        protected OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder items(Collection<? extends CharSequence> collection) {
            this.items = collection == null ? null : new ArrayList<CharSequence>(collection);
            return this;
        }

        public Builder items(CharSequence... items) {
            return items(Arrays.asList(items));
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            this.listCallbackSingleChoice = null;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallback = null;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder dismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
