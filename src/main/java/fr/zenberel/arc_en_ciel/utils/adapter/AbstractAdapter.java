package fr.zenberel.arc_en_ciel.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the app's list adapters: holds the rows and tells the list when they change. Subclasses
 * give getView.
 */
public abstract class AbstractAdapter<E> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected List<E> data;

	public AbstractAdapter(Context context) {
		this(context, null);
	}

	public AbstractAdapter(Context context, List<E> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data != null ? data : new ArrayList<E>();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public E getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void add(E item) {
		data.add(item);
		notifyDataSetChanged();
	}

	public void addAll(Collection<? extends E> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void replaceAll(Collection<? extends E> items) {
		data.clear();
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void remove(E item) {
		data.remove(item);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}
}
