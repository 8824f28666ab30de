/*
 * Pans and zooms a map image inside a relative layout and overlays one indicator for a tapped
 * area. setMap waits for a layout pass with a nonzero size, then setupMap fits the map to the
 * view, loads its image and starts the tap area loader, after which the starting zoom is chosen.
 * Touches go to the scale and tap gesture listeners, which are handed this view, and
 * single-pointer drags move the map. posX, posY and scaleFactor hold the current pan and zoom;
 * setPosX and setPosY clamp the pan, and applyTransform pushes it to the image and the indicator.
 */
package com.dalnetix.events.android.view.maps;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.Map;
import com.dalnetix.events.android.model.entities.Room;
import com.dalnetix.events.android.model.entities.TapArea;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class MapZoomingView extends RelativeLayout implements View.OnTouchListener {
	static final String logTag = MapZoomingView.class.getSimpleName();

	float maxScale = 4.0f;
	/**
	 * -1 means no saved zoom; setScaleAndPosition sets it, and the first layout after setMap then
	 * uses it instead of minScale.
	 */
	float savedScale = -1.0f;
	float scaleFactor = 1.0f;
	/**
	 * Zoom at which the whole map fits the view, never above 1; it stays 1 until the first layout
	 * sets it.
	 */
	float minScale;

	// translate and scale coordinates.
	float posX, posY;
    private float lastTouchX;
    private float lastTouchY;

	/**
	 * Pointer whose movement drags the map; -1 when none is down.
	 */
	private int activePointerId = -1;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	/**
	 * The single indicator currently shown, or null; applyTransform keeps it in step with the map.
	 */
	private MapAreaIndicatorView mapAreaIndicator;
    /**
     * Its width and height are overwritten by setupMap with the fitted size, which the clamps and
     * minScale then use.
     */
    Map map;

    /**
     * Tap areas loaded for the map.
     */
    ArrayList<TapArea> tapAreas = new ArrayList<TapArea>();

	/**
	 * Holds data manager, used to look up rooms and companies.
	 */
	private EventDataManager dataHost;
    private ImageView mapImage;

    /**
     * View size taken at the first nonzero layout; 0 before it, and the pan clamps use it.
     */
    int viewHeight;
    int viewWidth;

	public MapZoomingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        // The image is built with this layout's own attributes and added as its child.
        mapImage = new ImageView(context, attrs);
        // FIT_XY stretches the image to its layout size, which setupMap sets to the fitted map
        // size.
        mapImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Top-left pivot so scaling grows from the origin and posX and posY stay the map's
        // top-left corner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            mapImage.setPivotX(0);
            mapImage.setPivotY(0);
        }
        this.addView(mapImage);

		setOnTouchListener(this);

		minScale = 1;

		scaleDetector = new ScaleGestureDetector(context, new MapZoomingScaleListener(this));
		gestureDetector = new GestureDetector(context, new MapZoomingTapListener(MapZoomingView.this));

	}

	public MapZoomingView(Context context) {
		this(context, null);
	}

	public MapZoomingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    /**
     * Calculate size of initial map view.
     */
	private void setupMap(final EventDataManager dataHost){
		float scale;
		// Fits the map to the view's shorter side, never enlarging it: a 720 by 1280 view and a
		// 1440 by 3000 map give scale 0.5 and a 720 by 1500 map.
		if (viewWidth < viewHeight) {
			scale = (float) viewWidth / (float) getMap().getWidth();
		} else {
			scale = (float) viewHeight / (float) getMap().getHeight();
		}
		if (scale > 1){
            scale = 1;
        }


		map.setWidth((int)(map.getWidth() * scale));
		map.setHeight((int)(map.getHeight() * scale));

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// The layout grows to the larger of view and map on each axis, here 720 by 1500.
		if (viewWidth < map.getWidth()) {
			layoutParams.width = map.getWidth();
		} else {
			layoutParams.width = viewWidth;
		}
		if (viewHeight < map.getHeight()) {
			layoutParams.height = map.getHeight();
		} else {
			layoutParams.height = viewHeight;
		}
		setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams mapImageLayout = new RelativeLayout.LayoutParams(map.getWidth(), map.getHeight());
		mapImage.setLayoutParams(mapImageLayout);

        Picasso.with(getContext())
                .load(UrlUtils.getResizedImageUrl(map.getImageUrl(), map.getWidth(), map.getHeight()))
                .into(mapImage);

        new TapAreaLoader(MapZoomingView.this, getContext(), dataHost).execute(scale);

        // Reset here; the layout listener sets the real starting zoom straight after.
        scaleFactor = 1;
	}
	
	/**
	 * Sets the map and sets it up once the view has been laid out.
	 */
	public void setMap(final Map map, final EventDataManager dataHost) {
		// The data manager is kept even when map is null, which returns with nothing set up.
		this.dataHost = dataHost;
		if (map == null) {
			return;
		}
		this.map = map;
        // Setup needs the view's laid-out size, so it waits for a layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = getWidth();
                viewHeight = getHeight();
                // Before a real size the listener stays registered and invalidate asks for another
                // pass.
                if (viewWidth == 0 || viewHeight == 0) {
                    invalidate();
                    return;
                }
                setupMap(dataHost);
                // With the example above minScale is min(720/720, 1280/1500), about 0.85, so the
                // whole map shows at the start.
                minScale = Math.min((float) viewWidth / (float) MapZoomingView.this.map.getWidth(),
                        (float) viewHeight / (float) MapZoomingView.this.map.getHeight());
                if (minScale > 1) {
                    minScale = 1;
                }
                if (savedScale == -1){
                    scaleFactor = minScale;
                }else {
                    scaleFactor = savedScale;
                }
                applyTransform(posX, posY, scaleFactor, scaleFactor);
                // Removed after one successful setup so it runs only once.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
	}

    int visibleTapAreaId = -1;

	public void setVisibleTapAreaId(int tapAreaId){
		this.visibleTapAreaId = tapAreaId;
	}

	/**
	 * Passes touch events to the gesture detectors and drags the map.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Both detectors see every event before the drag logic, so pinches and taps are recognised
		// alongside it.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final float x = event.getX();
			final float y = event.getY();
			lastTouchX = x;
			lastTouchY = y;
			// The first pointer becomes the one whose movement drags the map.
			activePointerId = event.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final int pointerIndex = event.findPointerIndex(activePointerId);
			final float x = event.getX(pointerIndex);
			final float y = event.getY(pointerIndex);

			// Only move if the ScaleGestureDetector isn't processing a gesture.
			if (!scaleDetector.isInProgress()) {
				final float dx = x - lastTouchX;
				final float dy = y - lastTouchY;
			 
				setPosX(posX + dx);
				setPosY(posY + dy);
			}
			// Updated even during a pinch so the drag does not jump when the pinch ends.
			lastTouchX = x;
			lastTouchY = y;

			break;
		}
		case MotionEvent.ACTION_UP:
			activePointerId = -1;
			// Reapplying the current pan on release clamps it against the current zoom.
			setPosX(posX);
			setPosY(posY);
			break;

		case MotionEvent.ACTION_CANCEL: {
			activePointerId = -1;
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			// Extracts which pointer index went up from the packed action value.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// This was our active pointer going up. Choose a new active
				// pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

				// The remaining first or second pointer takes over, with its position as the new
				// drag origin.
				lastTouchX = event.getX(newPointerIndex);
				lastTouchY = event.getY(newPointerIndex);
				activePointerId = event.getPointerId(newPointerIndex);
			}
			break;
		}

		}
		
		// All touches are consumed.
		return true;
	}
	
	/**
	 * Keeps the map covering the view: the lowest posX is viewWidth minus the scaled map width,
	 * the highest 0. A 720 wide map at zoom 2 in a 720 view limits posX to -720 through 0; a map
	 * narrower than the view always ends at 0.
	 */
	final void setPosX(float newPosX){
		posX = newPosX;

        if (map != null && posX < -map.getWidth() * scaleFactor + viewWidth) {
			posX = -map.getWidth() * scaleFactor + viewWidth;
		}
		if (posX > 0) {
			posX = 0;
		}
		
		applyTransform(posX, posY, scaleFactor, scaleFactor);
	}
	
	final void setPosY(float newPosY){
		posY = newPosY;

		// Same clamping as setPosX, using heights.
		if (map != null && posY < -map.getHeight() * scaleFactor + viewHeight) {
			posY = -map.getHeight() * scaleFactor + viewHeight;
		}
		if (posY > 0) {
			posY = 0;
		}
		
		applyTransform(posX, posY, scaleFactor, scaleFactor);
	}

	/**
	 * Create a view corresponding to map area.
	 */
	private MapAreaIndicatorView createIndicatorView(TapArea tapArea){

		if(EnvironmentConfig.verboseLogging)
			Log.d(logTag, "getIndicatorViewForTapArea tapArea="+tapArea);

		Room room = null;
		Company company = null;
		MapAreaIndicatorView indicatorView = null;
		
		// Only "room" and "company" targets get an indicator; any other type returns null.
		if (tapArea.getTargetType().equals("room")){
			
			if(EnvironmentConfig.verboseLogging)
				Log.d(logTag, "getIndicatorViewForTapArea type room");

			indicatorView = new RoomMapAreaView(getContext());
			try {
				// The target uid is parsed as an integer database id.
				room = dataHost.getDbHelper().getRoomDao().queryForId(Integer.parseInt(tapArea.getTargetUid()));
				if(EnvironmentConfig.verboseLogging)
					Log.d(logTag, "getIndicatorViewForTapArea room="+room);
				if (room == null){
					// An unknown id yields null, so no indicator is shown.
					return null;
				}
				
				((RoomMapAreaView)indicatorView).bindRoom(room, tapArea);

			} catch (SQLException e) {
				// A database failure is only printed, and the unbound view is still returned.
				e.printStackTrace();
			}
		} else if (tapArea.getTargetType().equals("company")){
			if(EnvironmentConfig.verboseLogging)
				Log.d(logTag, "getIndicatorViewForTapArea type company");

			indicatorView = new CompanyMapAreaView(getContext());
			try {
				company = dataHost.getDbHelper().getCompanyDao().queryForId(Integer.parseInt(tapArea.getTargetUid()));
				if(EnvironmentConfig.verboseLogging)
					Log.d(logTag, "getIndicatorViewForTapArea company="+company);
				if (company == null){
					return null;
				}
				
				((CompanyMapAreaView)indicatorView).bindCompany(company, tapArea.getStand(), tapArea);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return indicatorView;
	}
	
	/**
	 * Shows the indicator for the tapped area, or hides it when the same area is tapped again.
	 */
	final void showIndicator(TapArea tapArea){
		// The new view is built first; a null result leaves any current indicator unchanged.
		MapAreaIndicatorView indicatorView = createIndicatorView(tapArea);
		if (indicatorView != null){
			if (mapAreaIndicator != null){
				removeView(mapAreaIndicator);
				
				// Tapping the area already shown removes its indicator; any other area replaces
				// it.
				if (!mapAreaIndicator.getTapArea().equals(tapArea)){
					mapAreaIndicator = indicatorView;
					addView(mapAreaIndicator);
					mapAreaIndicator.bringToFront();
				}else{
					mapAreaIndicator = null;
				}
			}else{
				mapAreaIndicator = indicatorView;
				addView(mapAreaIndicator);
				mapAreaIndicator.bringToFront();
			}
			if (mapAreaIndicator != null){
				// The new indicator takes the map's current pan and zoom at once.
				mapAreaIndicator.applyTransform(posX, posY, scaleFactor, scaleFactor);
			}
		}
	}
	
	
	/**
	 * Translate and scale both and background and overlay view.
	 */
	final void applyTransform(float x, float y, float fillX, float fillY){
		// Honeycomb and later move the image through its translation and scale properties.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mapImage.setTranslationX(x);
            mapImage.setTranslationY(y);
            mapImage.setScaleX(fillX);
            mapImage.setScaleY(fillY);
        } else {
            // Older releases hold the transform with zero-length animations kept by fill-after: an
            // origin translation, the scale, then the pan offset.
            AnimationSet mapAnimationSet = new AnimationSet(true);
            // Clears the previous set so only the new transform is held.
            mapImage.clearAnimation();

            //origin translation
            TranslateAnimation translateOriginAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
            translateOriginAnimation.setFillAfter(true);
            translateOriginAnimation.setDuration(0);
            mapAnimationSet.addAnimation(translateOriginAnimation);

            //scale
            ScaleAnimation scaleAnimation = new ScaleAnimation(fillX,fillX,fillY,fillY);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(0);
            mapAnimationSet.addAnimation(scaleAnimation);

            mapAnimationSet.setFillAfter(true);

            //coord translation
            TranslateAnimation translateCoordAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, x,
                    Animation.ABSOLUTE, x,
                    Animation.ABSOLUTE, y,
                    Animation.ABSOLUTE, y);
            translateCoordAnimation.setFillAfter(true);
            translateCoordAnimation.setDuration(0);
            mapAnimationSet.addAnimation(translateCoordAnimation);

            mapAnimationSet.setFillAfter(true);

            mapImage.startAnimation(mapAnimationSet);
        }



		// The indicator gets the same values so it stays pinned to its area.
		if (mapAreaIndicator != null){
			mapAreaIndicator.applyTransform(x, y, fillX, fillY);
		}
	}

    public MapAreaIndicatorView getMapAreaIndicator() {
        return mapAreaIndicator;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleAndPosition(float scaleFactor, float posX, float posY) {
        // Recording savedScale makes a pending first layout start at this zoom; the position is
        // applied without clamping.
        this.savedScale = scaleFactor;
        this.scaleFactor = scaleFactor;
        this.posX = posX;
        this.posY = posY;
        applyTransform(this.posX, this.posY, this.scaleFactor, this.scaleFactor);
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public Map getMap() {
        return map;
    }


	public int getCurrentVisibleTapAreas() {
		return -1;

	}

}
