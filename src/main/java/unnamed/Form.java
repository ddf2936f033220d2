package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Slide 2, the other-games catalogue, fetched from the game's server a page at a time with
 * "/?ctrl=list&from=N" (N = games already listed). The reply is text lines split on "\n" and
 * then on "|", as the splash splits code.dat: the first line is "total|text of the SMS that
 * sends the app to a friend", each further line one game, "title|description|SMS number|SMS
 * text|icon URL". Keys: 12/13 move, 18 downloads the selected game by SMS (or loads the next page
 * on the last row), 19 opens the friend's number box, 20 goes back to the menu.
 */
public final class Form extends Core.Screen implements CommandListener {
    private static final int ROW = 40;
    private static final String[] ICONS = {"/menu/game_khac.png", "/menu/icon_back.png", "/menu/icon_options.png"};

    MessageBox messageBox = new MessageBox(this);
    HighscoreClient client = new HighscoreClient(this);
    AssetBundle bundle = new AssetBundle(this);
    ItemList listView = new ItemList();
    HelpEntry formPanel = new HelpEntry(this);
    TextBox phoneInput;
    Core.Callback[] primaryTasks;
    Core.Callback[] secondaryTasks;
    private Vector items = new Vector();
    private Vector extraItems = new Vector();
    // The total of games is not known before the first page, which is fetched while it is 1.
    private int itemLimit = 1;
    private int extraLimit;
    boolean useExtra;
    private boolean busy;
    String status;
    int mode;
    int scrollOffset;
    private String inviteText;
    private Displayable canvas;
    private Image background;
    private TiledFill overlay;
    private Image[] icons = new Image[3];
    int contentX;
    int contentY = 40;
    int contentWidth = Core.SlideManager.screenWidth;
    int contentHeight = Core.SlideManager.screenHeight - 85;

    public final void load() {
        this.primaryTasks = new Core.Callback[] {new ListCapacityAction(this), new Step(this, 0)};
        this.secondaryTasks = new Core.Callback[] {new Step(this, 1), new Step(this, 2), new Step(this, 3), new Step(this, 4), new Step(this, 5)};
        new UpdateThread(this).start();
    }

    public final void update() {
        if (this.messageBox.timer > 0) {
            this.messageBox.timer--;
        }
    }

    public final void paint(Graphics g) {
        int width = Core.SlideManager.screenWidth;
        int height = Core.SlideManager.screenHeight;
        drawBackground(g);
        if (this.background != null) {
            g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (this.overlay != null) {
            this.overlay.fillArea(g, 0, 0, width, height);
        }
        for (int i = 0; i < 3; i++) {
            if (this.icons[i] != null) {
                g.drawImage(this.icons[i], i == 0 ? width / 2 : i == 1 ? width - 23 : 23, i == 0 ? 20 : height - 22, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        g.setClip(this.contentX, this.contentY, this.contentWidth, this.contentHeight);
        int rows = this.rowCount();
        int y = this.contentY;
        for (int i = this.listView.first; i < rows && y < this.contentY + this.contentHeight; i++) {
            if (i == this.listView.selected) {
                g.setColor(0x336699);
                g.fillRect(this.contentX, y, this.contentWidth, ROW - 2);
            }
            if (i < this.items.size()) {
                ItemInfo row = (ItemInfo)this.items.elementAt(i);
                if (this.bundle.images[row.slot] != null) {
                    g.drawImage(this.bundle.images[row.slot], this.contentX + 4, y + ROW / 2, Graphics.LEFT | Graphics.VCENTER);
                }
                TextRenderer.drawText(g, row.title, this.contentX + 44, y + 2, 0, 0xFFFFFF);
                TextRenderer.drawText(g, row.description, this.contentX + 44, y + 20, 0, 0xCCCCCC);
            } else {
                TextRenderer.drawText(g, "...", width / 2, y + 12, 2, 0xFFFFFF);
            }
            y += ROW;
        }
        if (this.busy) {
            TextRenderer.drawText(g, this.status, width / 2, this.contentY + this.scrollOffset, 2, 0xFFFFFF);
        }
        this.messageBox.paint(g);
    }

    public final void release() {
        this.client.reset();
        this.bundle.release();
    }

    public final void handleKey(int key) {
        // A message that stays (timer -1) is closed by the next key or tap.
        if (this.messageBox.timer == -1) {
            this.messageBox.timer = 0;
            return;
        }
        if (key == 12 || key == 13) {
            this.listView.selected += key == 12 ? -1 : 1;
            this.refresh();
        } else if (key == 18) {
            if (this.listView.selected < this.items.size()) {
                Core.Sms.send(HelpEntry.getKey(this.formPanel), this.formPanel.number, new SmsSentAction(this), new DownloadSmsFailedAction(this));
            } else if (!this.busy && !this.client.running) {
                new ListCapacityAction(this).run();
            }
        } else if (key == 19) {
            setPhoneInputVisible(this, true);
        } else if (key == 20) {
            changeScreen((short)1);
        }
    }

    public final void onTap(int region, int x, int y) {
        int row = this.listView.first + (y - this.contentY) / ROW;
        if (this.messageBox.timer == -1 || y >= this.contentY + this.contentHeight) {
            this.handleKey(x < Core.SlideManager.screenWidth / 2 ? 19 : 20);
        } else if (y >= this.contentY && row < this.rowCount()) {
            // A tap selects a row, a second tap on it acts as OK.
            if (row == this.listView.selected) {
                this.handleKey(18);
            } else {
                this.listView.selected = row;
                this.refresh();
            }
        }
    }

    /**
     * The friend's number box: OK sends the app to the number typed, Back only closes the box.
     */
    public final void commandAction(Command command, Displayable displayable) {
        new CloseMenuAction(this).run();
        if (command.getCommandType() == Command.OK) {
            new SubmitPhoneAction(this).run();
        }
    }

    private int rowCount() {
        // A last "..." row stands for the games not fetched yet.
        return this.items.size() + (this.items.size() < this.itemLimit ? 1 : 0);
    }

    /**
     * Keeps the selected row in the list and in view, and puts its game in formPanel.
     */
    final void refresh() {
        int selected = this.listView.selected;
        int first = this.listView.first;
        if (selected >= this.rowCount()) {
            selected = this.rowCount() - 1;
        }
        if (selected < 0) {
            selected = 0;
        }
        if (selected < first) {
            first = selected;
        }
        if (selected >= first + this.contentHeight / ROW) {
            first = selected - this.contentHeight / ROW + 1;
        }
        this.listView.setScroll(first, selected);
        if (selected < this.items.size()) {
            int slot = ((ItemInfo)this.items.elementAt(selected)).slot;
            this.formPanel.number = AssetBundle.getCaptions(this.bundle)[slot];
            HelpEntry.setKey(this.formPanel, AssetBundle.getTexts(this.bundle)[slot]);
        } else {
            this.formPanel.clear();
        }
    }

    /**
     * A list page, or null when the request failed (its message is shown already).
     */
    final void setResult(short code, String text) {
        this.busy = false;
        if (text == null) {
            this.mode = 0;
            return;
        }
        String[] lines = UiImages.splitString(text, "\n");
        String[] head = UiImages.splitString(lines[0], "|");
        this.itemLimit = Integer.parseInt(head[0].trim());
        this.inviteText = head[1].trim();
        if (this.bundle.images == null) {
            this.bundle.images = new Image[this.itemLimit];
            AssetBundle.setNames(this.bundle, new String[this.itemLimit]);
            AssetBundle.setTexts(this.bundle, new String[this.itemLimit]);
            AssetBundle.setCaptions(this.bundle, new String[this.itemLimit]);
        }
        for (int i = 1; i < lines.length; i++) {
            String[] fields = UiImages.splitString(lines[i], "|");
            if (fields.length < 5 || this.bundle.count >= this.bundle.images.length) {
                continue;
            }
            ItemInfo row = new ItemInfo(this.listView);
            row.title = fields[0];
            row.description = fields[1];
            row.slot = this.bundle.count++;
            AssetBundle.getCaptions(this.bundle)[row.slot] = fields[2];
            AssetBundle.getTexts(this.bundle)[row.slot] = fields[3];
            AssetBundle.getNames(this.bundle)[row.slot] = fields[4].trim();
            this.items.addElement(row);
        }
        this.refresh();
        // Mode 2: the page was asked for the text that sends the app to the friend's number.
        if (this.mode == 2) {
            this.mode = 0;
            Core.Sms.send(this.inviteText, this.phoneInput.getString().trim(), new SmsSuccessAction(this), new SmsFailedAction(this));
        }
        this.fetchIcon();
    }

    final void onBinaryResponse(short code, byte[] data) {
        try {
            this.bundle.images[code] = Image.createImage(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.fetchIcon();
    }

    // Icons are fetched one after another: each reply queues the next (bundle.index is the last asked).
    private void fetchIcon() {
        if (this.bundle.index + 1 < this.bundle.count) {
            this.bundle.index++;
            this.client.queueRequest((short)this.bundle.index, AssetBundle.getNames(this.bundle)[this.bundle.index]);
        }
    }

    static void requestPage(Form form, short code, int result) {
        form.busy = true;
        form.client.requestHighscore(result, code, "/?ctrl=list&from=" + form.items.size());
    }

    static void setBusy(Form form, boolean busy) {
        form.busy = busy;
    }

    static void setPhoneInputVisible(Form form, boolean visible) {
        Display display = Display.getDisplay(Core.GMain.gMidlet);
        if (visible) {
            form.canvas = display.getCurrent();
            display.setCurrent(form.phoneInput);
        } else if (form.canvas != null) {
            display.setCurrent(form.canvas);
        }
    }

    static Vector getItems(Form form) {
        return form.items;
    }

    static Vector getExtraItems(Form form) {
        return form.extraItems;
    }

    static int getItemLimit(Form form) {
        return form.itemLimit;
    }

    static int getExtraLimit(Form form) {
        return form.extraLimit;
    }

    // No frame art exists, so the box is drawn plainly, with corners of the corner size.
    static Image getFrameImage(Form form) {
        return null;
    }

    static void drawFrame(Form form, Graphics g, int x, int y, int width, int height, Image image, int cornerWidth, int cornerHeight,
            int insetX, int insetY, int edgeLeft, int edgeTop, int edgeRight, int edgeBottom, boolean filled) {
        if (filled) {
            g.setColor(0xFFF2CC);
            g.fillRoundRect(x, y, width, height, cornerWidth, cornerHeight);
        }
        g.setColor(0x8A5A00);
        g.drawRoundRect(x, y, width, height, cornerWidth, cornerHeight);
    }

    /**
     * One loading step, run by UpdateThread off the frame loop: 0 the friend's number box, then
     * the art.
     */
    private static final class Step implements Core.Callback {
        private final Form form;
        private final int index;

        Step(Form form, int index) {
            this.form = form;
            this.index = index;
        }

        public final void run() {
            try {
                if (this.index == 0) {
                    TextBox box = new TextBox("Số điện thoại", "", 15, TextField.PHONENUMBER);
                    box.addCommand(new Command("Gửi", Command.OK, 1));
                    box.addCommand(new Command("Quay lại", Command.BACK, 1));
                    box.setCommandListener(this.form);
                    this.form.phoneInput = box;
                } else if (this.index == 1) {
                    this.form.background = UiImages.createMenuBackground();
                } else if (this.index == 2) {
                    TiledFill fill = new TiledFill();
                    fill.load("/opacity.png");
                    this.form.overlay = fill;
                } else {
                    this.form.icons[this.index - 3] = Image.createImage(ICONS[this.index - 3]);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
