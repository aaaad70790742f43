package ingen.oasis.calendar.editor;

import ingen.oasis.core.IPanelListing;
import ingen.oasis.core.WindowConfiguration;
import ingen.oasis.images.Icon;
import ingen.oasis.swing.WindowEvent;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.calendar.SCH_RESOURCE;
import istad.chs.specialization.WasSelected;
import istad.chs.specialization.event.Broadcaster;
import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.Debug;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.sql.SQLException;
import java.util.HashSet;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

public class EventEditor extends Frame implements IPanelListing, WasSelected, WindowListener {
    /** The user context.
     */
    UserContext context;

    /** The item being edited.
     */
    SCH_ITEM item;

    /** Managed configuration file.
     */
    String strConfigurationFile;

    JMenuBar mbar;
    JPopupMenu popup;
    Component content;
    ControlFactory cfP;

    /** Returns the controller factory. The controls are managed versions.
     * @return the controls
     */
    public ControlFactory getControls() {
        // Created lazily and kept, so every caller, including the constructor's window
        // configuration, shares one set of controls.
        if (cfP==null) {
            cfP = newControlFactory();
            cfP.setPreferencesPath("event.editor");
        }
        return cfP;
    }

    /** Factory method. Should be overridden if extending controls.
     * @return a fresh set of managed controls
     * @see #cfP
     * @see #getControls()
     */
    protected ControlFactory newControlFactory() {
        return new ControlFactory(this);
    }

    /** Sets the window title according to item.
     */
    public void updateTitle() {
        // Requires an item; before setValues has been called this throws.
        if (item.isNew())
            setTitle("Event Editor: (new) " + item.getTitle());
        else
            setTitle("Event Editor: " + item.getTitle());
    }

    /** Returns the context of this editor
     * @return the context of this editor
     */
    public UserContext getContext() {
        return context;
    }

    /** Returns the event being edited. This may be null.
     * @return the event being edited (may be null)
     */
    public SCH_ITEM getItem() {
        return item;
    }

    /** Sets the event into scope.
     * @param context the user context
     * @param item the event
     * @throws SQLException if anything bad happens
     */
    public void setValues(UserContext context, SCH_ITEM item) throws SQLException {
        // The item must be stored first, because the table setup reached through
        // getControls().setValues() reads it back from this editor.
        this.item = item;
        setSize(800, 600);
        // Restores the saved window bounds, overriding the 800 by 600 default set just above.
        Preferences.get(getPreferencesBase() + ".window", this);
        getControls().bind(null, item);
        getControls().getAttachments().setup(context, null,item, false);
        getControls().setValues();
        updateTitle();
        // Binding and setup may have marked the item as changed; clearing the flag here stops an
        // unedited event from prompting for save on close.
        item.setDirty(false);
        // Ends the transaction opened by the reads during setup.
        context.commit();
        Broadcaster.broadcast(new WindowEvent(this, item, "edit"));
    }

    /** Asks all the controls if the data is valid. In addition, if the data
     * is determined to be valid so far, the event is checked to have a title.
     * @return true if the data is valid
     */
    protected boolean isDataValid() {
        ControlFactory cf = getControls();
        boolean b = cf.isDataValid();
        // The title check runs only when the controls are valid, so at most one message is shown.
        if (b) if (StringExtras.isBlankNULL(item.getTitle())) {
            Message.msg(this, "Message title / subject required.", "The title field is required. Save not allowed.");
            b = false;
        }
        return b;
    }

    public void select(SCH_RESOURCE res) throws SQLException {
        getControls().getResource().select(res);
    }

    /** Registers and creates the window.
     * @param context the user context to use
     */
    public EventEditor(UserContext context) throws Exception {
        this.context = context;
        strConfigurationFile = "EventEditor_Configuration.xml";

        HashSet setKeys = new HashSet();
        // Enter as well as Tab moves focus forward, replacing the default set of forward keys.
        setKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, setKeys);

        setIconImage(Icon.getIcon(32, "o5a:CustomersApp").getImage());
        WindowConfiguration wc = new WindowConfiguration(context, this.getClass(), strConfigurationFile);
        // The configuration resolves named controls from this factory, which is why getControls()
        // is called inside the constructor.
        wc.setLocalRegistry(getControls());
        mbar = wc.newMenuBar(this, this);
        popup = wc.newPopup(this, this);
        setJMenuBar(mbar);
        content = wc.newContent(this, this);
        getContentPane().add(content, BorderLayout.CENTER);
        validate();
        this.addWindowListener(this);
        // Closing is handled by windowClosing, so the save prompt decides whether the window
        // really closes.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /** Returns a key identifying the item being edited.
     * Format: <code>ITEM:DBID:ScheduleID</code>.
     * @return the key that uniquely identifies the item
     */
    public String getFrameID() {
        // Before an item is set, every editor shares the same ID.
        if (null==item) return "ITEM:new";
        return "ITEM:" + item.getDBID() + ":" + item.getScheduleID();
    }

    /** Returns the primary object (if any) related to this control, by way of the
     * 'selected items' for the current window.
     * @return an array holding the object currently being edited (empty if there is none)
     */
    public DBObject[] getSelected() {
        DBObject[] dbos;
        if (null==item)
            dbos = new DBObject[0];
        else {
            dbos = new DBObject[1];
            dbos[0] = item;
        }
        return dbos;
    }

    /** Ignored by this editor.
     * @param dboRequest - caused the event
     * @param strEvent - the event
     */
    public void altered(DBObject dboRequest, String strEvent) {

    }

    // IPanelListing methods

    public void CMDClose() {
        closeWindow();
    }

    public void CMDSave() {
        save();
    }

    public void CMDOpen() {
    }

    public void CMDDelete() {
    }

    public void CMDRefresh() {
    }

    public void CMDPrintListing() {
    }

    public void CMDPreferences() {
    }

    /** Returns true if the event is dirty.
     * @return true if the event is dirty.
     */
    public boolean isDirty() {
        // Attachments track their own changes apart from the item.
        return item.isDirty() || getControls().getAttachments().isDirty();
    }

    /** Closes the window, optionally saving changes.
     * @return true if the window was closed (it may not be)
     */
    public boolean closeWindow() {
        boolean bClosed = false;
        getControls().setShowPopups(false);
        // Pending control edits are pushed first so the dirty check that follows sees them.
        getControls().commit();
        if (isDirty()) {
            int nReturn = Question.question(this,
                "Closing Event editor.",
                "Save changes to Event " + item.getTitle() + "?",
                14);
            // 2 is the answer that saves and 4 the one that discards; any other answer leaves the
            // window open, and so does a failed save.
            if (nReturn == 2) {
                if (save()) {
                    this.dispose();
                    bClosed = true;
                }
            } else if (nReturn == 4) {
                this.dispose();
                bClosed = true;
            }
        } else {
            this.dispose();
            bClosed = true;
        }
        // Bounds are stored even when the close is cancelled.
        Preferences.set(getPreferencesBase() + ".window", this);
        // The close event goes out only when the window was actually disposed.
        if (bClosed) Broadcaster.broadcast(new WindowEvent(this, item, "Close CMD"));
        return bClosed;
    }

    /** Returns the preferences flavor for this control. See
     * {@link istad.util.Preferences}.
     * @return the preferences flavor for this control.
     */
    public String getPreferencesBase() {
        return "event.editor";
    }

    /** Reads the values from the controls and refreshes the window.
     */
    public void getValues() {
        ControlFactory cf = getControls();
        cf.getValues();
        updateTitle();
        // Table setup runs only on the first call; after that this only refreshes the title.
        cf.setValues();
        Broadcaster.broadcast(new WindowEvent(this, item, "GetValues CMD"));
    }

    /** Saves changes to the event.
     * @return true if the save was successful
     */
    public boolean save() {
        // Saving stops right here, without reading the controls, when the user lacks access.
        if (!context.hasAccess(262144, 4)) {
        Message.msg(this, "No Access!", "Not able to save changes to event. User does not have 'Update' access to 'Calendar'.");
            return false;
        }
        try {
            ControlFactory cf = getControls();
            getValues();
            if (isDataValid()) {
                // The item is written first, then its people, resources and attachments, all
                // before the single commit below.
                item.save(context.getAnyConnection());
                cf.getPeople().save(context.getAnyConnection());
                cf.getResource().save(context.getAnyConnection());
                cf.getAttachments().save();
                context.commit();
                Broadcaster.broadcast(new WindowEvent(this, item, "Save CMD"));
                return true;
            } else {
                // Committing on a failed validation ends the transaction opened by the checks.
                context.commit();
            }
        } catch (SQLException ex) {
            // What was written before the failure is rolled back, so no later commit stores part of
            // the event; the event stays changed, so closing still asks to save it.
            try {
                context.getAnyConnection().rollback();
            } catch (SQLException exRollback) {
                Debug.log(exRollback);
            }
            item.setDirty(true);
            Message.msg(this, "Error saving customer", ex);
        }
        return false;
    }

    public void windowOpened(java.awt.event.WindowEvent e) {
        getControls().getTitle().requestFocus();
    }

    public void windowClosing(java.awt.event.WindowEvent e) {
        closeWindow();
    }

    public void windowClosed(java.awt.event.WindowEvent e) {}

    public void windowDeactivated(java.awt.event.WindowEvent e) {}

    public void windowActivated(java.awt.event.WindowEvent e) {}

    public void windowDeiconified(java.awt.event.WindowEvent e) {}

    public void windowIconified(java.awt.event.WindowEvent e) {}

    public void CMDPrint() {
        setWaitCursor();
        QuickPrint.activate(this, "Event Print");
        setDefaultCursor();
    }

    public void setData(DBObject[] dbos, String strAction) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setData(TableModel tm, String strAction) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setPreferencesFlavor(String strFlavor, String strValue) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
