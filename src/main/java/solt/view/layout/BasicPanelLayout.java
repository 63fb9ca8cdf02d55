/*
 * Lays out up to three components in a container: a header strip across the top, a footer strip
 * across the bottom, and a body filling the height between them, each stretched to the full inner
 * width. Components are registered by zone through either addLayoutComponent overload and kept in
 * one field per zone, so adding a second component to a zone replaces the first. layoutContainer
 * places them inside the container insets, and the preferred size stacks the preferred heights of
 * all present components and takes the widest width.
 */
package solt.view.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Generic layout with a header, a body and a footer.
 * 
 * From the constructor the size of the extra panels (header and footer) can be determined.
 */
public class BasicPanelLayout implements LayoutManager2 {

  private final static int DEFAULT_HEIGHT = 20;

  public static final String HEAD = "HEAD";
  public static final String BODY = "BODY";
  public static final String FOOT = "FOOT";

	private Component cmpHead = null;
	private Component cmpBody = null;
	private Component cmpFoot = null;

  /**
   * Fixed pixel heights for the header and footer strips; layoutContainer uses these rather than
   * the components' preferred heights.
   */
  private int iHeadHeight, iFootHeight;

  /**
   * Constructor. Sets default size 20 for Head and Foot panels.
   */
  public BasicPanelLayout() {
    iHeadHeight = DEFAULT_HEIGHT;
    iFootHeight = DEFAULT_HEIGHT;
  }

  /**
   * Constructor. Sets custom size for Head and Foot panels.
   *
   * @param iHeadHeight Header height
   * @param iFootHeight Footer height
   */
  public BasicPanelLayout(int iHeadHeight, int iFootHeight) {
    this.iHeadHeight = iHeadHeight;
    this.iFootHeight = iFootHeight;
  }

	@Override
	public void addLayoutComponent(Component oComponent,
			Object oZone) {

		// A null constraint leaves the component unregistered, so it is never positioned.
		if (oZone == null) {
			return;
		}

    // Any zone other than HEAD or FOOT, including BODY or an unknown value, makes the component
    // the body.
    if (oZone.equals(HEAD)) {
			cmpHead = oComponent;
    } else if (oZone.equals(FOOT)) {
			cmpFoot = oComponent;
		}
		else {
			cmpBody = oComponent;
		}
	}

	
	/**
	 * Same zone rules as the Object overload, for callers that pass the zone as a string name.
	 */
	public void addLayoutComponent(String sZone, Component oComponent) {

		if(sZone == null) return;

    if(sZone.equals(HEAD))
			cmpHead = oComponent;
    else if(sZone.equals(FOOT))
			cmpFoot = oComponent;
		else
			cmpBody = oComponent;
	}

	@Override
	public float getLayoutAlignmentX(Container target) {

		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {

		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
		
	}

	
	public void layoutContainer(Container target) {

    // determine available size and insets
		Dimension availableSize = target.getSize();
    Insets insets = target.getInsets();
    // With a 400x300 container and 5-pixel insets on every side, the usable area is 390x290.
    availableSize.width -= insets.left + insets.right;
    availableSize.height -= insets.top + insets.bottom;

    // Werte, die Fuesse / Koepfe enthalten
    int iWoHead = 0, iWoFoot = 0;

    // set bounds for the components
    if(cmpHead != null) {
			cmpHead.setBounds(insets.left, insets.top,
                    availableSize.width, iHeadHeight);

      // update referencing size
      iWoHead = iHeadHeight;
		}

    if(cmpFoot != null)
      {
			// The footer's top edge is the inner bottom minus the footer height, e.g. 5 + 290 - 20
			// = 275.
			cmpFoot.setBounds(insets.left,
              insets.top + availableSize.height - iFootHeight,
              availableSize.width,
              iFootHeight);

      // update referencing size
      iWoFoot = iFootHeight;
    }

    // The body loses only the strips whose components are present; with both present at default
    // heights it starts at y = 25 and is 290 - 20 - 20 = 250 high.
    if(cmpBody != null)
			cmpBody.setBounds(insets.left,
                    insets.top + iWoHead,
              availableSize.width,
              availableSize.height - iWoHead - iWoFoot);
	}

	
	public Dimension maximumLayoutSize(Container target) {

		return new Dimension(1024, 1024);
	}

	
	public Dimension minimumLayoutSize(Container target) {
		
		// The minimum size is the same as the preferred size.
		return preferredLayoutSize(target);
	}

	
	public Dimension preferredLayoutSize(Container target) {

		Dimension size = new Dimension(0,0);
		Dimension dimCmp = null;

    if(cmpHead != null)
      {
			dimCmp = cmpHead.getPreferredSize();		
			
			// Width is the maximum and height the sum, so a 100x20 header over a 300x200 body
			// gives 300x220.
			if(size.getWidth() < dimCmp.getWidth())
				size.setSize(dimCmp.getWidth(), size.getHeight() + dimCmp.getHeight());
			else			
				size.setSize(size.getWidth(), size.getHeight() + dimCmp.getHeight());
		}
    if(cmpBody != null)
      {
			dimCmp = cmpBody.getPreferredSize();		
			
			if(size.getWidth() < dimCmp.getWidth())
				size.setSize(dimCmp.getWidth(), size.getHeight() + dimCmp.getHeight());
			else			
				size.setSize(size.getWidth(), size.getHeight() + dimCmp.getHeight());
		}
    if(cmpFoot != null)
      {
			dimCmp = cmpFoot.getPreferredSize();

			if(size.getWidth() < dimCmp.getWidth())
				size.setSize(dimCmp.getWidth(), size.getHeight() + dimCmp.getHeight());
			else			
				size.setSize(size.getWidth(), size.getHeight() + dimCmp.getHeight());
		}
		
		return size;
	}

	
	public void removeLayoutComponent(Component oComponent) {

		// Matched by identity; a component not held in any zone is ignored.
		if(oComponent == cmpHead)
			cmpHead = null;
		else if(oComponent == cmpBody)
			cmpBody = null;
		else if(oComponent == cmpFoot)
			cmpFoot = null;		
	}

}
