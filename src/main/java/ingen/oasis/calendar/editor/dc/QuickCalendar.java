/*
 * Shows a modal dialog holding a calendar panel for one user, one resource or the company
 * calendar, with a Cancel button that disposes it. Each static activate method builds the dialog
 * on the window that contains the given component, attaches a QuickCalendar_model that has been
 * told which user or resource to load, sizes and centres it, and then blocks in setVisible until
 * it closes. Any failure along the way is reported to the user as a message instead of being
 * thrown.
 */
package ingen.oasis.calendar.editor.dc;

import istad.chs.UserContext;
import istad.chs.calendar.SCH_RESOURCE;
import istad.chs.supervisor.CHSC_USERS;
import istad.swing.Message;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import norian.calendar.CalendarPanel;
import norian.swing.Locate;
import norian.swing.Position;

public class QuickCalendar extends javax.swing.JDialog
  {
  /**
   * Same steps as the resource variant below, but the model is set to a user and the title shows
   * the user's full name.
   */
  public static void activate(Component cmp,
          UserContext context,
          CHSC_USERS user)
    {
    try
      {
      QuickCalendar qc = new QuickCalendar(Locate.locateWindow(cmp));
      QuickCalendar_model model = new QuickCalendar_model( context);
      model.set( user);
      qc.calendar.setModel( model);
      qc.setSize( 450, 400);
      qc.setTitle( "User: " + user.getFullName());
      Position.centerWindowOnWindow( qc, cmp);
      // The dialog is modal, so this call returns only after the dialog is disposed.
      qc.setVisible( true);
      }
    catch (Exception ex)
      {
      Message.msg( cmp, "Error showing calendar", ex);
      }
    }
  public static void activate(Component cmp,
          UserContext context,
          SCH_RESOURCE res)
    {
    try
      {
      QuickCalendar qc = new QuickCalendar(Locate.locateWindow(cmp));
      QuickCalendar_model model = new QuickCalendar_model( context);
      model.set( res);
      qc.calendar.setModel( model);
      qc.setSize( 450, 400);
      qc.setTitle( "Resource: " + res.getName());
      Position.centerWindowOnWindow( qc, cmp);
      qc.setVisible( true);
      }
    catch (Exception ex)
      {
      Message.msg( cmp, "Error showing calendar", ex);
      }
    }

  /**
   * A missing company calendar resource gives a message instead of an empty dialog.
   */
  public static void activateCompanyCalendar(Component cmp,
          UserContext context)
    {
    try
      {
      SCH_RESOURCE res = SCH_RESOURCE.getCompanyCalendar( context);
      if( res == null) Message.msg( cmp, "Company calendar not found");
      else activate( cmp, context, res);
      }
    catch (Exception ex)
      {
      Message.msg( cmp, "Error showing calendar", ex);
      }
    }
  private CalendarPanel calendar;
  private JButton cmdCancel;
  private JPanel jPanel1;

  public QuickCalendar(Window parent)
    {
    super( parent);
    // Modal, so the activate methods block until the user closes the dialog.
    setModal( true);
    initComponents();
    }

  private void initComponents()                            
    {
    jPanel1 = new JPanel();
    cmdCancel = new JButton();
    calendar = new CalendarPanel();

    // Closing the window or pressing Cancel both dispose the dialog, which ends the blocking
    // setVisible call in activate.
    setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    jPanel1.setLayout( new FlowLayout( FlowLayout.LEFT));

    cmdCancel.setText( "Cancel");
    cmdCancel.addActionListener(new ActionListener()
      {
      @Override
      public void actionPerformed(ActionEvent evt)
        {
        cmdCancelActionPerformed( evt);
        }
      });
    jPanel1.add( cmdCancel);

    getContentPane().add( jPanel1, java.awt.BorderLayout.PAGE_END);

    getContentPane().add( calendar, java.awt.BorderLayout.CENTER);
    // The size given by pack is replaced by setSize in the activate methods.
    pack();
    }                       

  private void cmdCancelActionPerformed(ActionEvent evt)                                          
    {
    dispose();
    }                                         
  }
