/*
 * Shows an event's resources as a one-table panel inside the editor's control framework, built the
 * same way as the people panel. setup(EventEditor) creates the model from the editor's context and
 * event, and select, isDataValid and save all forward to that model. None of them can do their
 * work until setup has run, since the model field stays null until then.
 */
package ingen.oasis.calendar.editor.dc;

import ingen.oasis.calendar.editor.EventEditor;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.calendar.SCH_ITEM;
import istad.chs.calendar.SCH_RESOURCE;
import istad.sql.DBObject;
import istad.sql.IntegratedTable;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JPanel;

public class EventEditor_Resource extends JPanel implements IControl {

    SCH_ITEM item;
    /** For accessing other controls when necessary.
     */
    ControlFactory cf;

    EventEditor_Resource_model model;

    public void select(SCH_RESOURCE res) throws SQLException {
        // EventEditor.select passes its resource straight through to the model here.
        model.select(res);
    }
    public void setControlFactory(ControlFactory cf) {
        this.cf = cf;
    }

    public void adjust() {}
    public void setup(String strSQL, String strDefault) {}
    public void bind(DBObject dbo) {
        this.item = (SCH_ITEM) dbo;
    }
    public void commit() {}
    public void setValues() {}
    public void getValues() {}
    public boolean isDataValid() {
        try {
            // Any exception from the model is shown to the user and the resources then count as
            // invalid data.
            return model.isDataValid(this);
        } catch (Exception ex) {
            Message.msg(this,"Error validating resources",ex);
        }
        return false;
    }

    public String getValue() {return "Resource";}
    public void setEditable(int nType) {
        // The table accepts edits only when nType is 0; every other value disables it.
        table.setEnabled(nType == 0);
    }

    /** Not used */
    public void setParameters(String strParms) {}

    public Object doFind(String strType, int nType, Object objData) {
        // Returns the given data unchanged.
        return objData;
    }
    public void setCaption(String strLabel) {}

    /**
     * Creates new form EventEditor_Resource
     */
    public EventEditor_Resource() {
        initComponents();
    }

    /**
     * Setup the model
     * @param cmp the event editor
     */
    public void setup(EventEditor cmp) throws Exception {
        // ControlFactory.setValues calls this only on its first run, so the model is built once
        // per editor from the event bound at that time.
        model = new EventEditor_Resource_model(cmp, cmp.getContext(), cmp.getItem());
        table.setModel(model);
        table.rightSize();
    }

    /**
     * Save the model
     */
    public void save(Connection conn) throws SQLException {
        // EventEditor.save calls this after the event and its people have been saved, and commits
        // only when every part has been written.
        model.save(conn);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        table = new IntegratedTable();

        setLayout(new BorderLayout());

        add(table, BorderLayout.CENTER);

    }
    private IntegratedTable table;

}
