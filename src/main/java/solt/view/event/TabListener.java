package solt.view.event;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener used together with SelectableInterface.
 * Implements the ChangeListener with the only differences
 * that it executes the onSelected method.
 */
public class TabListener
      implements ChangeListener {
   /**
    * Implementation requires also a subclass for SelectableInterface
    * So, use this with something like
    * cmpTooTiPane.addChangeListener(new TabListener());
    *
    * @param oEvent the change event of the tabbed pane
    */
   @Override
   public void stateChanged(
         ChangeEvent oEvent) {

      // The listener may be registered on a component that is not a JTabbedPane, so such events
      // are ignored.
      if (!(oEvent.getSource() instanceof JTabbedPane)) {
         return;
      }

      JTabbedPane oPane = (JTabbedPane) oEvent.getSource();

      // If no tab is selected, getSelectedComponent() returns null and instanceof is false, so
      // onSelected is not called.
      if (oPane.getSelectedComponent() instanceof SelectableInterface) {
         ((SelectableInterface) oPane.getSelectedComponent()).onSelected();
      }
   }
}
