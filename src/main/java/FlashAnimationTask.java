/*
 * Drives the splash colours of an AppHolder on each timer tick while its running flag is set. The
 * first phase raises fadeStep to 11, holds for 10 ticks and then counts down. The second phase
 * uses fadeStep2 and runs only while fadeStep is 0. Each tick rebuilds colorsA and colorsB as new
 * arrays and repaints the whole canvas.
 */
import java.util.TimerTask;

final class FlashAnimationTask extends TimerTask {
		private final AppHolder canvas;
		
		FlashAnimationTask(AppHolder canvas) {
			this.canvas = canvas;
		}
		public final void run() {
			if (canvas.running) {
				if (canvas.fadeStep > 0) {
					if (canvas.fadeStep <= 11 && canvas.fadeDirection > 0) {
						// At fadeStep 11 this gives colorsA {250,165,0} and colorsB {250,250,250},
						// the brightest values in this phase.
						canvas.colorsA = new int[] {canvas.fadeStep * 20 + 30, canvas.fadeStep * 15, 0};
						canvas.colorsB = new int[] {canvas.fadeStep * 20 + 30, canvas.fadeStep * 20 + 30, canvas.fadeStep * 20 + 30};
						if (canvas.fadeStep < 11)
							canvas.fadeStep++;
						if (canvas.fadeStep == 11) {
							// holdTicks counts ticks spent at step 11; after 10 of them the fade
							// reverses.
							if (canvas.holdTicks < 10) {
								canvas.holdTicks++;
							} else {
								canvas.fadeDirection = -1;
							}
						}
					} else if (canvas.fadeStep > 0 && canvas.fadeDirection < 0) {
						canvas.fadeStep--;
						canvas.colorsA = new int[] {canvas.fadeStep * 20 + 30, canvas.fadeStep * 15, 0};
						canvas.colorsB = new int[] {canvas.fadeStep * 20 + 30, canvas.fadeStep * 20 + 30, canvas.fadeStep * 20 + 30};
					}
				} else if (canvas.fadeStep2 > 0) {
					if (canvas.fadeStep2 < 10 && canvas.fadeDirection2 > 0) {
						// Colours are computed before the increment, so the highest step used is
						// 9, giving 9*25+30 = 255.
						canvas.colorsA = new int[] {canvas.fadeStep2 * 25 + 30, canvas.fadeStep2 * 25, 0};
						canvas.colorsB = new int[] {canvas.fadeStep2 * 25 + 30, canvas.fadeStep2 * 25 + 30, canvas.fadeStep2 * 25 + 30};
						canvas.fadeStep2++;
						if (canvas.fadeStep2 == 10) {
							canvas.fadeDirection2 = -1;
						}
					} else if (canvas.fadeStep2 > 0 && canvas.fadeDirection2 < 0) {
						canvas.fadeStep2--;
						canvas.colorsA = new int[] {canvas.fadeStep2 * 25 + 30, canvas.fadeStep2 * 25, 0};
						canvas.colorsB = new int[] {canvas.fadeStep2 * 25 + 30, canvas.fadeStep2 * 25 + 30, canvas.fadeStep2 * 25 + 30};
					}
				}
				canvas.repaint(0 , 0, canvas.getWidth(), canvas.getHeight());
			}
		}
	}
