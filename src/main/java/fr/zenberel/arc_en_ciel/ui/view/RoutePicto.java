/*
 * A route badge with a color image and a short text, both reachable through getters. init and
 * afterViews only log. setText writes the text only once the text view is bound; before that it
 * logs and leaves the view unchanged.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.route_picto)
public class RoutePicto extends RelativeLayout {
	
	@ViewById
	ImageView routes_picto_color;
	@ViewById
	TextView routes_picto_text;
	
	
	public RoutePicto(Context context) {
	
		super(context);

	}
	
	@AfterViews 
	void afterViews(){
		Logger.info("AFTER VIEWS RoutePicto");
		
	}
	
	
	public void init(){
		Logger.info("init RoutePicto");
		
	}
	
	

	/**
	 * @return the routes_picto_color
	 */
	public ImageView getRoutes_picto_color() {
	
		return routes_picto_color;
	}
	
	
	

	/**
	 * @return the routes_picto_text
	 */
	public TextView getRoutes_picto_text() {
	
		
		return routes_picto_text;
	}

	public void setText(String route_short_name) {
		
		// The field is null until the views are bound, so an early call is dropped instead of
		// throwing.
		if(routes_picto_text != null){
			
			Logger.info("NOT NUUUUUUUUL");
			routes_picto_text.setText(route_short_name);
		}else{
			Logger.info("NUUUUUUUUL");
		}
					
		
	}
	
	
	
	
	

}
