/*
 * Shows each Product as a row of simple_entity_list_with_small_image: the name, then the stock and
 * price, with a picture decoded from the product's Base64 image data. When there is no picture to
 * show, a placeholder drawable appears instead. Rows are recycled through the ViewHolder on the
 * row's tag, and each draw resets that item's flag.
 */
package com.ixbefen.helpers.arrayadapters.ordering;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.ordering.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductsArrayAdapter extends ArrayAdapter<Product> {

	private final List<Product> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public ProductsArrayAdapter(Activity context, List<Product> list) {
		super(context, R.layout.simple_entity_list_with_small_image, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		// One false flag per product, fixed at the list's size when the adapter is built.
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder;

		if (convertView == null) {
			view = inflator.inflate(
					R.layout.simple_entity_list_with_small_image, null);
			viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view
					.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view
					.findViewById(R.id.txtAddressCustomer);
			// The image view under id ivGoodToGo holds the product picture, despite the holder
			// field's name.
			viewHolder.riskRating = (ImageView) view
					.findViewById(R.id.ivGoodToGo);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		String strName = list.get(position).getname();
		// For example, stock 5 and price 12.50 give "5     @ R12.50".
		String strAddress = list.get(position).getstock() + "     " + "@ R" + list.get(position).getprice();
		String ImageData = list.get(position).getimageData();

		viewHolder.main.setText(strName);
		viewHolder.address.setText(strAddress);

		// Product image is stored as Base64; fall back to a placeholder
		try {
			// Flag 0 is Base64.DEFAULT; a null or malformed string throws and lands in the catch
			// below.
			byte[] decodedByte = Base64.decode(ImageData, 0);
			Bitmap bp = BitmapFactory.decodeByteArray(decodedByte, 0,
					decodedByte.length);

			// Bytes that are valid Base64 but not an image give a null bitmap, so the
			// placeholder is shown for them too.
			if (bp != null) {
				viewHolder.riskRating.setImageBitmap(bp);
			} else {
				viewHolder.riskRating.setImageResource(R.drawable.noimagefoundimage);
			}
		} catch (Exception exu) {
			// Every failure path sets the placeholder, so a recycled row never keeps another
			// product's image.
			viewHolder.riskRating.setImageResource(R.drawable.noimagefoundimage);
		}

		viewHolder.main.setTextColor(Color.WHITE);
		viewHolder.address.setTextColor(Color.WHITE);

		// Throws if position reaches past the flag count taken at construction.
		positionArray.set(position, false);

		return view;
	}

	public List<Product> getList() {
		return list;
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected ImageView riskRating;
	}
}
