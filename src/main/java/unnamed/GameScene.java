/*
 * Runs one level's screen as a state machine in which the inherited state field decides what paint
 * draws, how handleKey reacts and whether tick checks for the end of the level. load fetches the
 * images, takes the shared Game and enters state 1, a scrolling preview of the level's zombies.
 * When the view is back at the left edge the scene enters state 2, the play view, and keys there
 * open the planting list (3), the placement cursor (4), the shop (8), the purchase screen (9), the
 * exit prompt (10) or the removal cursor (11). tick moves state 2 on to 5, 6 or 7 when the waves
 * are finished or the game is lost. Changes of state go through setState, because entering 2
 * resumes the game and entering 3 builds the slots; much of the shared data lives in static Game
 * fields such as level, viewX, slots, tickCount and loops.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScene extends Screen {
	private Image bgLeft;
	private Image bgRight;
	private Image panel;
	private Image panelSun;
	private Image numSmall;
	private Image txtSuccess;
	private Image plant14Image;
	private Image progressBg;
	private Image progressBar;
	private Image progressHead;
	private Image spade;
	private Image plant11Image;
	private Zombie[] cards;
	private Tower newPlant;
	private PurchaseScreen purchase;
	private Game game;
	/**
	 * Best loop count, read from slot 3 of the "pchs" store in load, and only when the level is
	 * 99.
	 */
	private byte highScore = 0;
	/**
	 * +1 while the intro scrolls forwards and -1 on the way back; load resets it to 1.
	 */
	private int scrollDirection = 1;
	/**
	 * Cached width of bgRight; 0 means it has not been measured yet, so the first intro frame
	 * fills it in.
	 */
	private int bgWidth = 0;
	/**
	 * X positions of the six intro zombies in map coordinates, so subtracting viewX while drawing
	 * makes them scroll with the background.
	 */
	private int[] cardOffsets;

	/**
	 * Only records the level and clears the pending value; images and the Game instance are
	 * fetched later by load.
	 */
	public GameScene(int level) {
		Game.level = level;
		Game.pending = null;
	}

	/**
	 * Dispatches on state; most cases return as soon as their frame is drawn.
	 */
	final void paint(Graphics graphics) {
		switch (state) {
			case 0:
				graphics.setColor(0);
				graphics.fillRect(0, 0, 320, 240);
				graphics.setColor(16777215);
				graphics.drawString("Vui lo\u0300ng ch\u01a1\u0300 chu\u0301t \u2026\u2026 ", 160, 120, Graphics.HCENTER | Graphics.TOP);
				return;
			case 1:
				// intro: scroll right to preview the level's zombies, then back to the start
				if (bgWidth == 0) {
					// Measured here rather than in load, because the image is only available once
					// load has run.
					bgWidth = bgRight.getWidth();
				}

				Grid grid = game.grid;
				grid.paint(graphics, false, 1);
				if (bgLeft != null) {
					graphics.drawImage(bgLeft, -Game.viewX, 0, Graphics.TOP | Graphics.LEFT);
				}

				if (bgRight != null) {
					graphics.drawImage(bgRight, grid.scrollX - Game.viewX, 240, Graphics.BOTTOM | Graphics.LEFT);
					int startX = grid.scrollX - Game.viewX;
					int width = bgRight.getWidth();
					// One entry per wave with -1 marking unused entries, so the distinct zombie
					// types are collected in order of first appearance and type 99 is skipped; for
					// example, wave types 1, 1, 3, 99 give {1, 3, -1, -1} and distinct = 2.
					byte[] kinds = new byte[LevelRunner.waves.length];

					for (int i = 0; i < kinds.length; ++i) {
						kinds[i] = -1;
					}

					int distinct = 0;

					for (int w = 0; w < LevelRunner.waves.length; ++w) {
						int type = LevelRunner.waves[w][1];
						if (!GraphicsUtil.contains(kinds, type) && type != 99) {
							kinds[distinct++] = (byte) type;
						}
					}

					// Built once and kept across frames, so the zombies keep their types and
					// places while the view scrolls.
					if (cards == null) {
						cards = new Zombie[6];
						cardOffsets = new int[6];

						for (int i = 0; i < 6; ++i) {
							Position pos = new Position(0, 0);
							// nextInt can be negative, so the remainder lies between -(distinct-1)
							// and distinct-1, and Math.abs turns it into an index; for example, -5
							// % 3 = -2 becomes 2.
							int pick = game.random.nextInt() % distinct;
							if (distinct == 1) {
								cards[i] = new Zombie(pos, kinds[0]);
							} else {
								cards[i] = new Zombie(pos, kinds[Math.abs(pick)]);
							}

							// A random offset inside the right background's width, made positive
							// and then shifted to where that background starts.
							cardOffsets[i] = game.random.nextInt() % width;
							cardOffsets[i] = Math.abs(cardOffsets[i]);
							cardOffsets[i] += startX;
						}
					}

					for (int i = 0; i < 6; ++i) {
						// Each zombie gets its own 40-pixel row, from y = 0 to y = 200.
						cards[i].drawAt(graphics, cardOffsets[i] - Game.viewX, i * 40, Graphics.TOP | Graphics.RIGHT);
					}
				}

				// Moves the view 5 pixels per frame, forwards while scrollDirection is 1
				// and backwards once it becomes -1.
				grid.scrollTo(Game.viewX + scrollDirection * 5, Game.viewY, false);
				// Turns back once the right edge of the view reaches the end of the right
				// background; bgLeft is then dropped, so the return trip no longer draws it.
				if (Game.viewX + 320 >= grid.scrollX + bgWidth) {
					scrollDirection = -1;
					bgLeft = null;
				}

				// End of the intro: play begins, the intro images and zombies are released, the
				// wave state is reset, and level 0 starts the tutorial at step 1.
				if (Game.viewX <= 0 && scrollDirection == -1) {
					setState(2);
					bgRight = null;
					cards = null;
					game.waveState.reset();
					if (Game.level == 0) {
						game.tutorial.setStep(1);
					}
				}

				return;
			case 2:
				game.grid.paint(graphics, true, 1);
				game.background.paint(graphics);
				drawHud(graphics);
				if (game.hasExtra) {
					game.paintOverlay(graphics);
				}

				// While suns are waiting the centre label changes; with perk 11 they are also
				// collected on every frame without a key press.
				if (game.suns > 0) {
					drawButtons(graphics, "C\u01b0\u0309a ha\u0300ng", "Nh\u0103\u0323t m\u0103\u0323t tr\u01a1\u0300i ", "Thoa\u0301t ");
					if (Game.getInstance().hasPerk(11)) {
						game.collectSuns();
					}
				} else {
					drawButtons(graphics, "C\u01b0\u0309a ha\u0300ng", "Tr\u00f4\u0300ng", "Thoa\u0301t ");
				}

				game.toast.paint(graphics);
				if (Game.level != 99) {
					int width = progressBg.getWidth();
					// Inner width, less a 7-pixel margin on each side, scaled by the share of
					// waves done, with the multiply done before the divide; for example, width 100
					// with wave 3 of 6 gives 86 * 3 / 6 = 43.
					int barWidth = (width - 7 - 7) * game.waveState.waveIndex / LevelRunner.waves.length;
					int x = 320 - width;
					graphics.drawImage(progressBg, x, 3, Graphics.TOP | Graphics.LEFT);
					// The bar grows leftwards from the inner right edge; with x = 220 and the
					// numbers above, barX = 220 + 100 - 7 - 43 = 270.
					int barX = x + width - 7 - barWidth;
					// The clip trims the last repeated tile to barWidth and is reset to the full
					// screen afterwards, so later drawing is not cut off.
					graphics.setClip(barX, 10, barWidth, progressBar.getHeight());
					int tileWidth = progressBar.getWidth();

					for (int tileX = barX; tileX < barX + barWidth; tileX += tileWidth) {
						graphics.drawImage(progressBar, tileX, 10, Graphics.TOP | Graphics.LEFT);
					}

					graphics.setClip(0, 0, 320, 240);
					// The head image is centred on the bar's left end, so it moves left as waves
					// pass.
					graphics.drawImage(progressHead, barX, 10, Graphics.HCENTER | Graphics.VCENTER);
				}
				
				// Each label is drawn twice, first one pixel lower-right in black and then in red,
				// which gives it a shadow.
				graphics.setColor(0);
				int nextLevel = Game.level + 1;
				int height = progressHead.getHeight();
				if (99 == Game.level) {
					graphics.setColor(0);
					graphics.drawString("[cao nh\u00e2\u0301t" + highScore + "vo\u0300ng ] ", 321, 1, Graphics.TOP | Graphics.RIGHT);
					graphics.setColor(16711680);
					graphics.drawString("[cao nh\u00e2\u0301t" + highScore + "vo\u0300ng ] ", 320, 0, Graphics.TOP | Graphics.RIGHT);
					graphics.setColor(0);
					graphics.drawString("[Ma\u0300n" + Game.loops + "vo\u0300ng ] ", 321, 21, Graphics.TOP | Graphics.RIGHT);
					graphics.setColor(16711680);
					graphics.drawString("[Ma\u0300n" + Game.loops + "vo\u0300ng ] ", 320, 20, Graphics.TOP | Graphics.RIGHT);
				} else {
					// The level is shown counting from 1.
					graphics.drawString("[Ma\u0300n" + nextLevel + "off] ", 321, height + 1, Graphics.TOP | Graphics.RIGHT);
					graphics.setColor(16711680);
					graphics.drawString("[Ma\u0300n" + nextLevel + "off] ", 320, height, Graphics.TOP | Graphics.RIGHT);
				}

				// Counts painted frames of play only; the planting cooldowns in handleKey are
				// measured in these ticks.
				++Game.tickCount;
				return;
			case 3:
				game.grid.paint(graphics, false, 1);
				game.background.paint(graphics);
				drawHud(graphics);
				Game.slots.paint(graphics);
				drawButtons(graphics, "Cho\u0323n", "", "Quay la\u0323i ");
				game.toast.paint(graphics);
				return;
			case 4:
				game.grid.paint(graphics, true, 1);
				game.background.paint(graphics);
				// The selected item follows the cursor, which is kept in screen coordinates.
				Game.slots.getSelected().drawAt(graphics, Grid.selX, Grid.selY, Graphics.HCENTER | Graphics.VCENTER);
				drawButtons(graphics, "Tr\u00f4\u0300ng", "", "Hu\u0309y");
				game.toast.paint(graphics);
				return;
			case 5:
				game.grid.paint(graphics, false, 1);
				game.background.paint(graphics);
				graphics.drawImage(txtSuccess, 160, 120, Graphics.HCENTER | Graphics.VCENTER);
				drawButtons(graphics, "Ti\u00ea\u0301p tu\u0323c", "", "Quay la\u0323i ");
				// For levels up to 5 the success screen shows a tower of type level + 1, built
				// once and cleared again by load.
				if (Game.level <= 5 && newPlant == null) {
					newPlant = new Tower(new Position(0, 0), Game.level + 1);
				}

				if (Game.level != 99 && Game.level <= 5) {
					graphics.drawImage(Slots.slotImage, 160, 160, Graphics.HCENTER | Graphics.TOP);
					newPlant.drawAt(graphics, 160, 160, Graphics.HCENTER | Graphics.TOP);
				}

				game.toast.paint(graphics);
				return;
			case 6:
				game.grid.paint(graphics, false, 1);
				game.background.paint(graphics);
				game.toast.paint(graphics);
				drawButtons(graphics, "Ch\u01a1i la\u0323i", "", "Quay la\u0323i ");
				return;
			case 7:
				game.grid.paint(graphics, false, 1);
				game.background.paint(graphics);
				drawButtons(graphics, "", "", "Quay la\u0323i ");
				game.toast.paint(graphics);
				return;
			case 8:
				game.grid.paint(graphics, false, 1);
				game.background.paint(graphics);
				drawHud(graphics);
				game.shop.paint(graphics);
				drawButtons(graphics, "Cho\u0323n", "", "Quay la\u0323i ");
				game.toast.paint(graphics);
				return;
			case 9:
				purchase.paint(graphics);
				return;
			case 10:
				graphics.setColor(0);
				graphics.fillRect(0, 0, 320, 240);
				graphics.setColor(16777215);
				graphics.drawString("Ba\u0323n mu\u00f4\u0301n thoa\u0301t kho\u0309i tro\u0300 ch\u01a1i ? ", 160, 120, Graphics.HCENTER | Graphics.TOP);
				graphics.drawString("Co\u0301 ", 0, 240, Graphics.BOTTOM | Graphics.LEFT);
				graphics.drawString("Kh\u00f4ng ", 320, 240, Graphics.BOTTOM | Graphics.RIGHT);
				break;
			case 11:
				game.grid.paint(graphics, false, 2);
				game.background.paint(graphics);
				drawButtons(graphics, "", "Hu\u0309y ", "Hu\u0309y");
				game.toast.paint(graphics);
		}

	}

	/**
	 * Draws the top-left panel with the coin count centred under the sun icon, then the spade and
	 * any perk icons.
	 */
	private void drawHud(Graphics graphics) {
		int width = panel.getWidth();
		int height = panel.getHeight();
		graphics.drawImage(panel, 0, 0, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(panelSun, width / 2, 4, Graphics.HCENTER | Graphics.TOP);
		graphics.setColor(15394472);
		int sunHeight = panelSun.getHeight();
		String coinText = String.valueOf(game.coins);
		// numSmall holds ten digit glyphs side by side, so one glyph is width / 10 wide; for
		// example, a 60-pixel panel, an 80-pixel strip and "150" give (60 - 8 * 3) / 2 = 18.
		int textX = (width - numSmall.getWidth() / 10 * coinText.length()) / 2;
		int textY = height - numSmall.getHeight() - 4;
		GraphicsUtil.drawNumbers(graphics, numSmall, coinText, textX, textY);
		int spadeWidth = spade.getWidth();
		graphics.drawImage(spade, width, 0, Graphics.TOP | Graphics.LEFT);
		int plantX = 0;
		// the icon is skipped when it cannot be loaded
		plantIcon: if (Game.getInstance().hasPerk(11)) {
			// The icon sits just to the right of the spade.
			plantX = width + spadeWidth;
			if (plant11Image == null) {
				try {
					plant11Image = GraphicsUtil.loadImage("/plant_11.png");
				} catch (Exception e) {
					e.printStackTrace();
					break plantIcon;
				}
			}

			graphics.drawImage(plant11Image, plantX, 0, Graphics.TOP | Graphics.LEFT);
		}

		if (Game.getInstance().hasPerk(14)) {
			this.drawPlant14(graphics, 80, 240);
			this.drawPlant14(graphics, 240, 240);
		}

	}

	/**
	 * Loads the image on first use; when the load fails the method returns without drawing and
	 * tries again on the next call.
	 */
	private void drawPlant14(Graphics graphics, int x, int y) {
		if (plant14Image == null) {
			try {
				plant14Image = GraphicsUtil.loadImage("/plant_14.png");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		graphics.drawImage(plant14Image, x, 240, Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * Reacts to a key according to the current state and always reports the key as handled.
	 */
	final boolean handleKey(int key) {
		switch (state) {
			case 2:
				switch (key) {
					case -7:
						// The game is paused before the exit prompt; any key other than -6 in
						// state 10 goes back to play through setState(2), which resumes it.
						game.pause();
						setState(10);
						break;
					case -6:
						// A new shop is built from the current slot types every time it is opened.
						int[] slotTypes = game.getSlotTypes();
						game.shop = new Slots(slotTypes);
						game.pause();
						this.setState(8);
						break;
					// Key -5 collects waiting suns first; only when there are none does it open
					// the planting list, and then only once the waves have started.
					case -5:
						if (game.suns > 0) {
							game.collectSuns();
							return true;
						}

						if (game.waveState.started) {
							game.pause();
							setState(3);
						}
						break;
					case -4:
						game.grid.moveRight();
						break;
					case -3:
						game.grid.moveLeft();
						break;
					case -2:
						game.grid.moveDown();
						break;
					case -1:
						game.grid.moveUp();
						break;
					// Key 110 enters removal mode with the game paused.
					case 110:
						this.setState(11);
						game.pause();
				}
				break;
			case 3:
				switch (key) {
					case -7:
						game.toast.showDefault(null);
						setState(2);
						break;
					case -6:
					case -5:
						Slots slots = Game.slots;
						// Seconds left = cooldown minus elapsed ticks / 10, so 10 ticks count
						// as one second here. Perk 14 removes the wait.
						int elapsed = Game.tickCount - slots.lastUsed[slots.index];
						int cooldown = slots.items[slots.index].cooldown - elapsed / 10;
						if (game.hasPerk(14)) {
							cooldown = 0;
						}
						// Bought item counts from the "pchs" store: index 1 belongs to type 10 and
						// index 0 to type 12. These two types skip the cooldown and coin checks,
						// and one count is used up and written back before play resumes.
						byte[] purchases = Storage.readBytes("pchs", 5);
						if (Game.slots.getSelectedType() == 10) {
							byte count;
							if ((count = purchases[1]) > 0) {
								game.hasExtra = true;
								--purchases[1];
								Storage.writeBytes("pchs", 5, purchases);
								this.setState(2);
							} else {
								game.toast.show("Th\u01b0\u0323c v\u00e2\u0323t na\u0300y c\u00e2\u0300n mua \u01a1\u0309 c\u01b0\u0309a ha\u0300ng \uff01 ", 3000);
							}
							break;
						}
						if (Game.slots.getSelectedType() == 12) {
							byte count;
							if ((count = purchases[0]) > 0) {
								game.coins += 1000;
								--purchases[0];
								Storage.writeBytes("pchs", 5, purchases);
								this.setState(2);
							} else {
								game.toast.show("Th\u01b0\u0323c v\u00e2\u0323t na\u0300y c\u00e2\u0300n mua \u01a1\u0309 c\u01b0\u0309a ha\u0300ng \uff01 ", 3000);
							}
							break;
						}
						// A positive cooldown blocks the choice; with perk 14 it was set to 0
						// above.
						if (cooldown > 0) {
							game.toast.show("Th\u01b0\u0323c v\u00e2\u0323t na\u0300y co\u0300n c\u00e2\u0300n " + cooldown + "gi\u00e2y la\u0303nh la\u0323i \uff01 ", 5000);
							break;
						}
						// canAfford only checks the coins; they are
						// taken when the tower is actually placed in state 4.
						if (game.canAfford(Game.slots.getSelected())) {
							game.toast.showDefault("L\u01b0\u0323a cho\u0323n vi\u0323 tri\u0301 tr\u00f4\u0300ng \uff01 ");
							setState(4);
						} else {
							game.toast.show("Kh\u00f4ng \u0111u\u0309 m\u0103\u0323t tr\u01a1\u0300i \uff01 ", 5000);
						}
						break;
					case -4:
						Game.slots.selectNext();
						break;
					case -3:
						Game.slots.selectPrevious();
				}
				break;
			case 4:
				switch (key) {
					case -7:
						setState(2);
						break;
					case -6:
					case -5:
						// Cursor coordinates are relative to the screen, so the view offset turns
						// them into map coordinates; findTowerAt matches them exactly against tower
						// centres.
						Position pos = new Position(Grid.selX + Game.viewX, Grid.selY + Game.viewY);
						if (null != findTowerAt(pos)) {
							game.toast.showDefault("N\u01a1i na\u0300y \u0111a\u0303 tr\u00f4\u0300ng c\u00e2y , ha\u0303y l\u01b0\u0323a cho\u0323n n\u01a1i kha\u0301c \uff01 ");
							break;
						}

						game.toast.showDefault(null);
						int type = Game.slots.getSelected().type;
						Tower tower = new Tower(pos, type);
						// The tower's cost comes out of the coins here, and the slot's cooldown
						// starts from the current tick.
						game.towers.add(tower);
						game.coins -= tower.cost;
						Game.slots.lastUsed[Game.slots.index] = Game.tickCount;
						this.setState(2);
						// Tutorial progress: step 1 moves to 2 and, when Battle.isOwned(0, 4, 0)
						// is false, opens the purchase screen; step 5 moves to 6.
						if (game.tutorial.step == 1) {
							game.tutorial.setStep(2);
							if (!Battle.isOwned(0, 4, 0)) {
								game.pause();
								// purchase must be assigned before state 9 because state 9 paints it
								// and forwards keys to it.
								purchase = new PurchaseScreen(this, 0, 0);
								this.setState(9);
							}
						} else if (game.tutorial.step == 5) {
							game.tutorial.setStep(6);
						}
						break;
					case -4:
						game.grid.moveRight();
						break;
					case -3:
						game.grid.moveLeft();
						break;
					case -2:
						game.grid.moveDown();
						break;
					case -1:
						game.grid.moveUp();
						break;
				}
				break;
			case 5:
				if (key == -6) {
					// The next level number is kept before unload(), because unload() calls
					// Game.resetAll() which may reset it. It is written back, and load() then
					// reloads the images and starts the intro.
					this.setState(0);
					int nextLevel = Game.level + 1;
					unload();
					Game.level = nextLevel;
					Game.pending = null;
					load();
				} else if (key == -7) {
					MenuScreen menu = new MenuScreen(false);
					GameCanvas.instance.setScreen(menu);
				}
				break;
			case 6:
				if (key == -6) {
					// Restarts the same level, with the loop count reset and the level number kept
					// across unload() as in state 5.
					this.setState(0);
					Game.loops = 0;
					int level = Game.level;
					unload();
					Game.level = level;
					Game.pending = null;
					load();
				} else if (key == -7) {
					MenuScreen menu = new MenuScreen(false);
					GameCanvas.instance.setScreen(menu);
				}
				break;
			case 7:
				if (key == -7) {
					MenuScreen menu = new MenuScreen(false);
					GameCanvas.instance.setScreen(menu);
				}
				break;
			case 8:
				switch (key) {
					case -7:
						game.toast.showDefault(null);
						this.setState(2);
						break;
					case -6:
					case -5:
						// Opens the purchase screen in mode 3 for the selected shop item; from
						// then on state 9 passes every key to it.
						purchase = new PurchaseScreen(this, 3, game.shop.getSelectedType());
						setState(9);
						break;
					case -4:
						game.shop.selectNext();
						break;
					case -3:
						game.shop.selectPrevious();
				}
				break;
			case 9:
				purchase.handleKey(key);
				break;
			case 10:
				if (key == -6) {
					// Leaving the level clears the loop count and the pending value before the
					// menu is shown.
					Game.loops = 0;
					Game.pending = null;
					MenuScreen menu = new MenuScreen(false);
					GameCanvas.instance.setScreen(menu);
				} else {
					setState(2);
				}
				break;
			case 11:
				switch (key) {
					case -7:
						setState(2);
						break;
					case -6:
					case -5:
						// Uses the same exact-centre match as placement, so the cursor must sit on
						// a tower's centre for it to be removed.
						Tower tower = findTowerAt(new Position(Grid.selX + Game.viewX, Grid.selY + Game.viewY));
						if (null != tower) {
							game.toast.showDefault("Loa\u0323i bo\u0309 tha\u0300nh c\u00f4ng \uff01 ");
							game.towers.remove(tower);
						} else {
							game.toast.showDefault("N\u01a1i na\u0300y kh\u00f4ng co\u0301 c\u00e2y tr\u00f4\u0300ng \uff01 ");
						}
						break;
					case -4:
						game.grid.moveRight();
						break;
					case -3:
						game.grid.moveLeft();
						break;
					case -2:
						game.grid.moveDown();
						break;
					case -1:
						game.grid.moveUp();
				}
		}

		return true;
	}

	/**
	 * Linear scan that returns the first tower whose centre, using integer half sizes, equals pos
	 * exactly, or null when none matches.
	 */
	private Tower findTowerAt(Position pos) {
		for (int i = 0; i < game.towers.count; ++i) {
			Tower tower = (Tower) game.towers.get(i);
			int cx = tower.getX() + tower.getWidth() / 2;
			int cy = tower.getY() + tower.getHeight() / 2;
			if (cx == pos.posX && cy == pos.posY) {
				return tower;
			}
		}

		return null;
	}

	/**
	 * Pointer input is ignored but reported as handled.
	 */
	final boolean handlePointer(int x, int y) {
		return true;
	}

	/**
	 * Only state 2 does work: it checks for the level's end and for a loss on every tick.
	 */
	final void tick() {
		switch(state) {
			case 2:
				// The level is over only when every wave has been released and no zombie is left
				// alive.
				if (game.waveState.waveIndex >= LevelRunner.waves.length) {
					if (game.zombies.count == 0) {
						game.pause();
						// Levels 9 and up other than 99 show the final message and enter state 7;
						// level 99 loops instead, storing the loop count when it beats the stored
						// best and starting the waves again.
						if (Game.level >= 9) {
							if (Game.level != 99) {
								game.toast.show("Hoa\u0300n tha\u0300nh \uff1a V\u01a1\u0301i s\u01b0\u0323 xu\u00e2\u0301t s\u0103\u0301c cu\u0309a ba\u0323n , \u0111\u00f4\u0323i qu\u00e2n th\u00e2y ma hoa\u0300n toa\u0300n \u0111\u00e2\u0300u ha\u0300ng \uff01 ", 1000000);
								this.setState(7);
							} else {
								if (++Game.loops > Storage.read("pchs", 3)) {
									Storage.write("pchs", 3, Game.loops);
								}
								game.waveState.waveIndex = 0;
								game.waveState.kills = 0;
								this.setState(2);
							}
						} else {
							// Lower levels store level + 1 under "pvz" slot 1, show the level's
							// hint when one exists, and enter the success state.
							Storage.write("pvz", 1, Game.level + 1);
							if (ShopItems.hints.length > Game.level) {
								game.toast.show(ShopItems.hints[Game.level], 1000000);
							}
							this.setState(5);
						}
					}
				}

				// A loss pauses the game and enters state 6; in level 99 the message includes the
				// loops completed.
				if (game.lost) {
					game.pause();
					if (Game.level == 99) {
						game.toast.show("Ba\u0323n \u0111ang th\u01b0\u0323c hi\u00ea\u0323n " + Game.loops + "ba ", 100000);
					}
					this.setState(6);
				}
			default:
		}
	}

	/**
	 * The forced repaint shows the current frame, such as the state-0 waiting text set by the
	 * restart keys, before the slow image loading starts.
	 */
	final void load() {
		GameCanvas.instance.repaint();
		GameCanvas.instance.serviceRepaints();

		try {
			// The intro scroll is reset here, so a restarted level begins its preview from the
			// start.
			scrollDirection = 1;
			bgWidth = 0;
			game = Game.getInstance();
			bgLeft = GraphicsUtil.loadImage("/g_bg_left.png");
			bgRight = GraphicsUtil.loadImage("/g_bg_right.png");
			panel = GraphicsUtil.loadImage("/g_panel.png");
			panelSun = GraphicsUtil.loadImage("/g_panel_sun.png");
			spade = GraphicsUtil.loadImage("/spade.png");
			numSmall = GraphicsUtil.loadImage("/num_small.png");
			txtSuccess = GraphicsUtil.loadImage("/txt_success.png");
			GraphicsUtil.loadImage("/txt_fail.png");
			progressBg = GraphicsUtil.loadImage("/g_progress_bg.png");
			progressBar = GraphicsUtil.loadImage("/g_progress_bar.png");
			progressHead = GraphicsUtil.loadImage("/g_progress_head.png");
			if (99 == Game.level) {
				highScore = Storage.read("pchs", 3);
			}

			// Any load failure is only printed, and state 1 is entered anyway.
			newPlant = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.setState(1);
	}

	/**
	 * Drops the scene's image references, clears the shared pending value and slots, then resets
	 * the shared game through Game.resetAll().
	 */
	final void unload() {
		progressHead = null;
		progressBar = null;
		progressBg = null;
		txtSuccess = null;
		numSmall = null;
		panelSun = null;
		panel = null;
		bgRight = null;
		bgLeft = null;
		Game.pending = null;
		Game.slots = null;
		Game.resetAll();
	}

	/**
	 * Changes state through side effects only for 2 and 3; every other state is simply stored.
	 */
	public final void setState(int state) {
		switch(state) {
			case 2:
				// Every entry into state 2 resumes the game and clears the default toast. This also
				// happens when the intro ends or a menu is closed.
				game.resume();
				game.toast.showDefault(null);
				break;
			case 3:
				// Slots are created lazily because unload() sets them to null.
				if (Game.slots == null) {
					game.createSlots();
				}
				Game.slots.reset();
		}
		this.state = state;
	}

	/**
	 * Draws the three labels along the bottom edge, at the left, centre and right, each outlined
	 * in the same two colours; an empty string is passed for an unused position.
	 */
	private static void drawButtons(Graphics graphics, String left, String center, String right) {
		GraphicsUtil.drawOutlined(graphics, left, 0, 240, Graphics.BOTTOM | Graphics.LEFT, 39423, 16777215);
		GraphicsUtil.drawOutlined(graphics, center, 160, 240, Graphics.HCENTER | Graphics.BOTTOM, 39423, 16777215);
		GraphicsUtil.drawOutlined(graphics, right, 320, 240, Graphics.BOTTOM | Graphics.RIGHT, 39423, 16777215);
	}
}
