/*
 * Checks that BasicPanelLayout stacks a fixed-height head and foot around a body that stretches.
 */
package solt.view.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class BasicPanelLayoutTest {

	private static JLabel sized(int w, int h) {
		JLabel label = new JLabel();
		label.setPreferredSize(new Dimension(w, h));
		return label;
	}

	@Test
	public void headAndFootKeepTheirHeightsAndTheBodyTakesTheRest() {
		JPanel panel = new JPanel(new BasicPanelLayout(30, 20));
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		JLabel head = sized(100, 20);
		JLabel body = sized(300, 150);
		JLabel foot = sized(80, 20);
		panel.add(head, "HEAD");
		panel.add(body, "BODY");
		panel.add(foot, "FOOT");
		// Preferred size is the widest child by summed preferred heights, 20 + 150 + 20, with no
		// border added.
		assertEquals(new Dimension(300, 190), panel.getLayout().preferredLayoutSize(panel));

		panel.setSize(210, 210);
		panel.doLayout();
		// Inside the border: head 30 high, foot at 205 − 20 = 185, body 150 between.
		assertEquals(new Rectangle(5, 5, 200, 30), head.getBounds());
		assertEquals(new Rectangle(5, 35, 200, 150), body.getBounds());
		assertEquals(new Rectangle(5, 185, 200, 20), foot.getBounds());

		panel.remove(head);
		panel.doLayout();
		// Without a head, the body runs from 5 to 185.
		assertEquals(new Rectangle(5, 5, 200, 180), body.getBounds());
	}
}
