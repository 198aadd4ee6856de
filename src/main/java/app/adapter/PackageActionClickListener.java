/*
 * Opens a package screen for one package row from a MultiTypeAdapter whose host is a Packages
 * activity. Option 0 starts EditPackage with request code 1111. Any other option starts
 * CreatePackage with isEdit set to true and request code 2222, so the two results arrive under
 * distinct codes.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.fennotro.settings.CreatePackage;
import com.fennotro.settings.EditPackage;
import com.fennotro.settings.Packages;

import app.callbacks.MultiTypeAdapter;

import app.util.StringTriple;

public final class PackageActionClickListener implements android.view.View.OnClickListener {
	public final int option;
	public final MultiTypeAdapter packages;
	/**
	 * The package row passed to whichever screen opens, under the "Package" extra.
	 */
	public final StringTriple packageData;

	public PackageActionClickListener(MultiTypeAdapter packages, StringTriple packageData, int option) {
		this.option = option;
		this.packages = packages;
		this.packageData = packageData;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;
		if (this.option != 0) {
			// The host must be a Packages instance; any other host makes this cast throw
			// ClassCastException.
			intent = new Intent((Packages) packages.host, CreatePackage.class);
			intent.putExtra("Package", packageData);
			intent.putExtra("isEdit", true);
			((Packages) packages.host).startActivityForResult(intent, 2222);
		} else {
			intent = new Intent((Packages) packages.host, EditPackage.class);
			intent.putExtra("Package", packageData);
			((Packages) packages.host).startActivityForResult(intent, 1111);
		}
	}
}
