package ingen.oasis.calendar.editor;

import ingen.oasis.calendar.editor.dc.EventEditor_People;
import ingen.oasis.calendar.editor.dc.EventEditor_Resource;
import ingen.oasis.calendar.editor.feature.DeleteEvent;
import ingen.oasis.calendar.editor.feature.SaveAndClose;
import ingen.oasis.swing.attachments.AttachmentPanelFactory;
import ingen.oasis.swing.attachments.IAttachmentPanel;
import ingen.oasis.swing.dc.LabeledDateTimeField;
import ingen.oasis.swing.dc.LabeledTextField;

import istad.util.Debug;

/**
 * Controls of the event editor.
 */
public class ControlFactory extends ingen.oasis.swing.dc.ControlFactory {
    /** The 'master' component.
     * @see #ControlFactory(EventEditor)
     */  EventEditor ed;

    /**
     * The attachment panel is created with the factory, so it exists before any item is bound;
     * EventEditor.setValues supplies its context and item later.
     */
    IAttachmentPanel pnlAttachments = AttachmentPanelFactory.getInstance().newPanel();
    LabeledTextField tfTitle;
    LabeledDateTimeField dtStarting;
    LabeledDateTimeField dtEnding;
    /**
     * The people and resource tables have no model until setValues runs setup on them; calls on
     * their model before that would fail.
     */
    EventEditor_People people = new EventEditor_People();
    EventEditor_Resource resource = new EventEditor_Resource();

    /** True until the people and resource tables have been set up.
     * @see #setValues()
     */
    boolean bFirst = true;

    /** Constructs the controls.
     * @param ed master object
     */
    public ControlFactory(EventEditor ed) {
        this.ed = ed;
        addFeature(new SaveAndClose(ed));
        addFeature(new DeleteEvent(ed));

        tfTitle = addTextField("Title", "Title");
        tfTitle.setColumns(30);
        dtStarting = addDateTimeField("Starting", "Starting");
        // Start and end may not be left empty, because conflict checks for added attendees read
        // both date values.
        dtStarting.setAllowNull(false);
        dtEnding = addDateTimeField("Ending", "Ending");
        dtEnding.setAllowNull(false);
        addTextArea("Note", "Note");
        addLabel("CreateUserID","CreateUserID");
        addLabel("CreateDate","CreateDate");
        addLabel("UpdateUserID","UpdateUserID");
        addLabel("UpdateDate","UpdateDate");
        add("attachments", pnlAttachments);
        add("people", people);
        add("resource", resource);
    }

    /** Explicitly set values into controls.
     */
    public void setValues() {
        try {
            // Setup runs once per factory, so a later refresh keeps the rows already edited in the
            // tables instead of reloading them from the database.
            if (bFirst) {
                people.setup(ed);
                resource.setup(ed);
                // The flag is cleared only after both tables are set up; if either throws, the
                // next call tries both again.
                bFirst = false;
            }
        }catch (Exception ex) {
            // Failures are only logged, so the editor still opens with empty tables.
            Debug.log(ex);
        }
    }

    /** Returns the Attachments control.
     * @return the panel (trivial accessor)
     */
    public IAttachmentPanel getAttachments() {
        return pnlAttachments;
    }

    /** Returns the Title text field.
     * @return the text field (trivial accessor)
     */
    public LabeledTextField getTitle() {
        return tfTitle;
    }

    /** Returns the Starting control.
     * @return the date field (trivial accessor)
     */
    public LabeledDateTimeField getStarting() {
        return dtStarting;
    }

    /** Returns the Ending control.
     * @return the date field (trivial accessor)
     */
    public LabeledDateTimeField getEnding() {
        return dtEnding;
    }

    /** Returns the People control.
     * @return the People control (trivial accessor)
     */
    public EventEditor_People getPeople() {
        return people;
    }

    /** Returns the Resource control.
     * @return the Resource control (trivial accessor)
     */
    public EventEditor_Resource getResource() {
        return resource;
    }
}
