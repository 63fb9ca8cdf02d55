package solt.view.event;

/**
 * Interface used together with TabListener.
 * When a java.awt.Component implementing this interface is selected
 * in a JTabbedPane, its onSelected callback is executed.
 */
public interface SelectableInterface {
   /**
    * <pre>
    * Passing a JTabbedPane with TabListener
    * JTabbedPane cmpTooTiPane = new JTabbedPane();
    * cmpTooTiPane.addChangeListener(new TabListener());
    * </pre>
    */
   public void onSelected();
}
