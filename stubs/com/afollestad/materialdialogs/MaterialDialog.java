package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the material dialogs library (the version with data()/getdata() is not served):
 * a list dialog over AlertDialog that carries the caller's data to its item callback.
 */
public class MaterialDialog {
	private final Object[] data;

	public interface ListCallback {
		void onSelection(MaterialDialog dialog, android.view.View itemView, int which, CharSequence text);
	}

	private MaterialDialog(Object[] data) {
		this.data = data;
	}

	public Object[] getdata() {
		return data;
	}

	public static class Builder {
		private final AlertDialog.Builder builder;
		private Object[] data;
		private CharSequence[] items;
		private ListCallback callback;

		public Builder(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		public Builder title(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		public Builder data(Object... data) {
			this.data = data;
			return this;
		}

		public Builder items(CharSequence[] items) {
			this.items = items;
			return this;
		}

		public Builder itemsCallback(ListCallback callback) {
			this.callback = callback;
			return this;
		}

		public Builder positiveText(int textId) {
			builder.setPositiveButton(textId, null);
			return this;
		}

		public MaterialDialog show() {
			final MaterialDialog dialog = new MaterialDialog(data);
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					if (callback != null) {
						callback.onSelection(dialog, null, which, items[which]);
					}
				}
			});
			builder.show();
			return dialog;
		}
	}
}
