/*
 * Edits a content package launch configuration: the workspace project, an organization from its
 * manifest, a learner, and a yes, no or ask choice each for saving and for resetting run-time
 * progress data. createControl builds the widgets and fills three pairs of combo and list, where
 * combo item i stands for list element i; performApply and getSelectedContentPackage rely on this
 * pairing to turn a combo index into an object. initializeFrom copies stored attributes into the
 * widgets while ignoreChanges mutes the dialog notification, and performApply writes them back,
 * storing each yes, no or ask choice as "true", "false" or no value. Choosing a project refills
 * the organization combo from that project's manifest, and the only validation rule is that a
 * project name is present.
 */
package com.evvovio.eclipse.rte.debug.ui;

import com.evvovio.eclipse.common.core.ProjectUtils;
import com.evvovio.eclipse.scorm.core.LearnerManager;
import com.evvovio.eclipse.scorm.core.ResourceContentPackage;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.content.Organization;
import com.evvovio.scorm2004.api.learner.Learner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Main tab of the content package launch configuration.
 */
public class PackageMainConfigTab extends AbstractRuntimeLaunchConfigTab {

	/** The content package combo */
	private Combo projectCombo = null;
	
	/** The organization combo */
	private Combo organizationCombo = null;
	
	/** The learner combo */
	private Combo learnerCombo = null;
	
	/** Save yes button */
	private Button saveYesButton = null;
	
	/** Save no button */
	private Button saveNoButton = null;
	
	/**Save ask button */
	private Button saveAskButton = null;
	
	/** Reset yes button */
	private Button resetYesButton = null;
	
	/** Reset no button */
	private Button resetNoButton = null;
	
	/** Reset ask button */
	private Button resetAskButton = null;
	
	/** The list of eligible package. Elements are {@link ContentPackage} instances. */
	private List packageList = new ArrayList();
	
	/** The list of organizations. Elements are {@link Organization} instances. */
	private List organizationList = new ArrayList();
	
	/** The list of learners. Elements are {@link Learner} instances. */
	private List learnerList = new ArrayList();
	
	/** Ignore change notifications from controls. */
	private boolean ignoreChanges = false;
	
	/**
	 * Creates a new tab.
	 */	
	public PackageMainConfigTab() {
		// No-argument constructor used by PackageLaunchTabGroup, giving the tab the fixed label
		// "Main".
		this("Main");
	}
	
	/**
	 * Creates a new tab.
	 * @param name The display name.
	 */
	public PackageMainConfigTab(String name) {
		super(name);
	}
	
	/**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {
        
    	Composite mainComposite= new Composite(parent, SWT.NONE);

        
        
        GridLayout mainLayout= new GridLayout();
        mainLayout.numColumns = 1;
        mainComposite.setLayout(mainLayout);
        
        Composite controlComposite = null;
		Label controlLabel = null;
		// One listener is shared by every combo and radio button and passes user changes on to
		// onDialogChange, except while ignoreChanges is set during initializeFrom.
		SelectionAdapter selectionListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(!isIgnoreChanges()) {
					onDialogChange();
				}
			}
		};
		
		/*
		 *	Content control
		 */
		
		Group contentGroup = new Group(mainComposite, SWT.NONE);
		contentGroup.setText("Content");
		contentGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout contentLayout = new GridLayout();
		contentLayout.numColumns = 2;
		contentGroup.setLayout(contentLayout);
		
		controlLabel = new Label(contentGroup, SWT.NONE);
		controlLabel.setText("Content Package: ");
		controlLabel.setLayoutData(new GridData());
		
		// Read-only, so the user can only pick one of the project names that initPackages added.
		projectCombo = new Combo(contentGroup, SWT.READ_ONLY);
		projectCombo.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		projectCombo.addSelectionListener(selectionListener);
		
		// A second listener, which ignoreChanges does not mute, refills the organizations whenever
		// the project changes; the organization combo is emptied first, so any earlier
		// organization choice is lost.
		projectCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				initOrganizations();
			}
		});
		
		controlLabel = new Label(contentGroup, SWT.NONE);
		controlLabel.setText("Organization: ");
		controlLabel.setLayoutData(new GridData());
		
		organizationCombo = new Combo(contentGroup, SWT.READ_ONLY);
		organizationCombo.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		organizationCombo.addSelectionListener(selectionListener);
		
		/*
		 *	Learner control
		 */
		
		Group learnerGroup = new Group(mainComposite, SWT.NONE);
		learnerGroup.setText("Learner");
		learnerGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout learnerLayout = new GridLayout();
		learnerLayout.numColumns = 2;
		learnerGroup.setLayout(learnerLayout);
				
		controlLabel = new Label(learnerGroup, SWT.NONE);
		controlLabel.setText("Learner: ");
		controlLabel.setLayoutData(new GridData());
		
		learnerCombo = new Combo(learnerGroup, SWT.READ_ONLY);
		learnerCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		learnerCombo.addSelectionListener(selectionListener);
		
		/*
		 *	Run-Time data control
		 */
		
		Group runTimeDataGroup = new Group(mainComposite, SWT.NONE);
		runTimeDataGroup.setText("Run-Time Progress Data");
		runTimeDataGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout dataLayout = new GridLayout();
		dataLayout.numColumns = 3;
		runTimeDataGroup.setLayout(dataLayout);
		
		controlLabel = new Label(runTimeDataGroup, SWT.NONE);
		controlLabel.setText("Save Run-Time progress data on close?");
		GridData gridData = new GridData();
		// The question label spans all three columns, which puts the radio composite on its own
		// row below it.
		gridData.horizontalSpan = dataLayout.numColumns;
		controlLabel.setLayoutData(gridData);
		
		controlComposite = new Composite(runTimeDataGroup, SWT.NONE);
		runTimeDataGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout controlGroupLayout = new GridLayout();
		controlGroupLayout.numColumns = 3;
		controlComposite.setLayout(controlGroupLayout);
		
		// The three save buttons share one parent composite, so SWT keeps at most one of them
		// selected; the reset buttons sit in a separate composite, so their choice is independent.
		saveYesButton = new Button(controlComposite, SWT.RADIO);
		saveYesButton.setText("Yes");
		gridData = new GridData();
		gridData.horizontalIndent = 20;
		saveYesButton.setLayoutData(gridData);
		
		saveNoButton = new Button(controlComposite, SWT.RADIO);
		saveNoButton.setText("No");
		gridData = new GridData();
		gridData.horizontalIndent = 20;
		saveNoButton.setLayoutData(gridData);
		
		saveAskButton = new Button(controlComposite, SWT.RADIO);
		saveAskButton.setText("Ask");
		gridData = new GridData();
		gridData.horizontalIndent = 20;
		saveAskButton.setLayoutData(gridData);	
		
		saveYesButton.addSelectionListener(selectionListener);
		saveNoButton.addSelectionListener(selectionListener);
		saveAskButton.addSelectionListener(selectionListener);
		
		controlLabel = new Label(runTimeDataGroup, SWT.NONE);
		controlLabel.setText("Reset Run-Time progress data on launch?");
		gridData = new GridData();
		gridData.horizontalSpan = controlGroupLayout.numColumns;
		controlLabel.setLayoutData(gridData);
		
		controlComposite = new Composite(runTimeDataGroup, SWT.NONE);
		runTimeDataGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		controlGroupLayout = new GridLayout();
		controlGroupLayout.numColumns = 3;
		controlComposite.setLayout(controlGroupLayout);
		
		resetYesButton = new Button(controlComposite, SWT.RADIO);
		resetYesButton.setText("Yes");
		gridData = new GridData();
		gridData.horizontalIndent = 20;
		resetYesButton.setLayoutData(gridData);
		
		resetNoButton = new Button(controlComposite, SWT.RADIO);
		resetNoButton.setText("No");
		gridData = new GridData();
		gridData.horizontalIndent = 20;
		resetNoButton.setLayoutData(gridData);
		
		resetAskButton = new Button(controlComposite, SWT.RADIO);
		resetAskButton.setText("Ask");
		gridData = new GridData();
		gridData.horizontalIndent = 20;
		resetAskButton.setLayoutData(gridData);	
		
		resetYesButton.addSelectionListener(selectionListener);
		resetNoButton.addSelectionListener(selectionListener);
		resetAskButton.addSelectionListener(selectionListener);
		
		// These calls run only once every combo exists, and initPackages must come before
		// initOrganizations, which reads the project combo and packageList. With no project
		// selected yet, initOrganizations just leaves the organization combo empty. initLearners
		// and initPackages append without clearing their lists.
		initLearners();
		initPackages();
		initOrganizations();		
        
        setControl(mainComposite);
	}
    
    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#initializeFrom(org.eclipse.debug.core.ILaunchConfiguration)
     */
    public void initializeFrom(ILaunchConfiguration configuration) {
        
    	// Mutes the shared listener while the widgets are set from the stored configuration, so
    	// filling the form is not reported to the dialog as a user edit.
    	setIgnoreChanges(true);
    	
        try {
        	String projectName = configuration.getAttribute(
                    "projectName", (String)null);
        	if(projectName != null) {
        		// The text is set before initOrganizations runs, because getSelectedContentPackage
        		// falls back to matching this text when the combo reports no selected index.
        		projectCombo.setText(projectName);
        		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
        		// A separate package object is built for the named project only to look up the
        		// stored organization id in its manifest; the combo entries themselves come from
        		// the organizationList that initOrganizations fills.
        		ContentPackage cp = new ResourceContentPackage(project);
        		
        		initOrganizations();
        		String organizationId = configuration.getAttribute("organizationId", (String)null);
        		
        		if(organizationId != null) {
        			Organization organization = cp.getManifest().getOrganization(organizationId);
        			if(organization != null) {
        				// The organization is shown by its title, and performApply later maps the
        				// selected index back through organizationList to recover its identifier.
        				organizationCombo.setText(organization.getTitle());
        			}
        		}
        	} else {
        		// With no stored project, the project selection is cleared and initOrganizations
        		// empties the organization combo.
        		projectCombo.deselectAll();
        		initOrganizations();
        	}
        	
        	String learnerId = configuration.getAttribute(
                    "learnerId", (String)null);
        	Learner learner = LearnerManager.getInstance().getLearner(learnerId);
        	// The learner is shown by name, and performApply recovers the learner object from
        	// learnerList by the selected index.
        	learnerCombo.setText(learner.getLearnerName());
        	
        	String saveOnClose = configuration.getAttribute(
                    "saveOnClose", (String)null);
			// All three buttons are cleared first so that exactly one ends up selected. A stored
			// "true", in any letter case, selects Yes. Any other non-null text selects No, because
			// Boolean.parseBoolean returns false for it, so for example "yes" selects No. A
			// missing attribute selects Ask.
			saveYesButton.setSelection(false);
			saveNoButton.setSelection(false);
			saveAskButton.setSelection(false);
			if (saveOnClose != null && Boolean.parseBoolean(saveOnClose)) {
				saveYesButton.setSelection(true);
			} else if (saveOnClose != null && !Boolean.parseBoolean(saveOnClose)) {
				saveNoButton.setSelection(true);
			} else {
				saveAskButton.setSelection(true);
			}
			
			String resetOnOpen = configuration.getAttribute(
                    "resetOnOpen", (String)null);
			// The reset choice uses the same three-way mapping as saveOnClose: "true" selects Yes,
			// other text selects No, and an absent value selects Ask.
			resetYesButton.setSelection(false);
			resetNoButton.setSelection(false);
			resetAskButton.setSelection(false);
			if (resetOnOpen != null && Boolean.parseBoolean(resetOnOpen)) {
				resetYesButton.setSelection(true);
			} else if (resetOnOpen != null && !Boolean.parseBoolean(resetOnOpen)) {
				resetNoButton.setSelection(true);
			} else {
				resetAskButton.setSelection(true);
			}
        	
           
        } catch (CoreException exception) {
            // The message is shown on the tab, and widgets set before the failure keep their new
            // values; execution then goes on to unmute the listener.
            setErrorMessage(exception.getMessage());
        }
        setIgnoreChanges(false);
        // Marks the form as matching the stored configuration once loading is done.
        setDirty(false);
    }

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#performApply(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
     */
    public void performApply(ILaunchConfigurationWorkingCopy configuration) { 
        
    	// Each combo position indexes directly into its paired list, and -1 means nothing is
    	// selected.
    	int i = projectCombo.getSelectionIndex();
    	String projectName = projectCombo.getText();
    	ContentPackage cp = null;
    	if(i > -1) {
    		cp = (ContentPackage)packageList.get(i);
    	}
        // The project is stored by its combo text, and initializeFrom reads it back by that name.
        configuration.setAttribute("projectName", projectName);
        
        i = organizationCombo.getSelectionIndex();
        Organization organization = null;
        if(i > -1) {
        	organization = (Organization)organizationList.get(i);
        }
        // With no organization selected the value is null, which leaves the attribute undefined,
        // so a reload shows no organization.
        configuration.setAttribute("organizationId", organization != null ? organization.getIdentifier() : null);
        
        i = learnerCombo.getSelectionIndex();
        Learner learner = null;
        if(i > -1) {
        	learner = (Learner)learnerList.get(i);
        }
        configuration.setAttribute("learnerId", learner != null ? learner.getLearnerId() : null);
        
        // This is the inverse of initializeFrom's mapping: Yes is stored as "true", No as "false"
        // and Ask as no value, so an Ask choice survives a save and reload.
        if (saveYesButton.getSelection()) {
			configuration.setAttribute("saveOnClose",
					Boolean.TRUE.toString());
		} else if (saveNoButton.getSelection()) {
			configuration.setAttribute("saveOnClose",
					Boolean.FALSE.toString());
		} else {
			configuration.setAttribute("saveOnClose", (String)null);
		}
        
        // The reset choice is stored with the same encoding as the save choice.
        if (resetYesButton.getSelection()) {
			configuration.setAttribute("resetOnOpen",
					Boolean.TRUE.toString());
		} else if (resetNoButton.getSelection()) {
			configuration.setAttribute("resetOnOpen",
					Boolean.FALSE.toString());
		} else {
			configuration.setAttribute("resetOnOpen", (String)null);
		}
        
        
        setDirty(false);
    }

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
     */
    public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {

    	// A new configuration gets the default learner, saves progress data and does not reset it.
    	// No project is set, so canSave rejects the configuration until a project is chosen.
    	configuration.setAttribute("learnerId", LearnerManager.getInstance().getDefaultLearner().getLearnerId());
    	
    	configuration.setAttribute("saveOnClose", Boolean.TRUE.toString());
    	configuration.setAttribute("resetOnOpen", Boolean.FALSE.toString());
    	
    }

	
    /**
     * @see org.eclipse.debug.ui.AbstractLaunchConfigurationTab#canSave()
     */
    public boolean canSave() {
    	
        // Only the project combo text is checked, so a configuration with no organization or
        // learner selected still counts as valid.
        String projectName = projectCombo.getText();
        if((projectName == null) || (projectName.length() == 0)) {
            setErrorMessage("Please select a project.");
            return false;
        } 
        
        // Clearing the message removes an earlier "Please select a project." error once a project
        // has been picked.
        setErrorMessage(null);
        return true;
    }
    
	/**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#isValid(org.eclipse.debug.core.ILaunchConfiguration)
     */
    public boolean isValid(ILaunchConfiguration config) {

        // The passed configuration is not consulted; validity comes from the current widgets
        // through the same check as saving.
        return canSave();
    }
    
    /**
     * A call notification to indicate that a change has occurred in the tab dialog. 
     * Allows the dialog to perform updates when a tab in the dialog changes.
     */
    protected void onDialogChange() {
    	
        // This runs only from the shared selection listener, and only while ignoreChanges is
        // false.
        updateLaunchConfigurationDialog();
    }
    
    /**
     * Initialize the learners
     */
    protected void initLearners() {

    	LearnerManager learnerManager = LearnerManager.getInstance();
    	Learner[] learners = learnerManager.getLearners();
    	
    	// Each learner goes into learnerList and its name into learnerCombo in the same step,
    	// keeping combo item i paired with list element i, in the order getLearners returns them.
    	for (int i = 0; i < learners.length; i++) {
			Learner learner = learners[i];
			learnerList.add(learner);
			learnerCombo.add(learner.getLearnerName());
		}
    	

    }
    
    /**
     * Initialize the packages.
     */
    protected void initPackages() {
    	
    	IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
    	boolean isContentProject = false;
    	
    	for (int i = 0; i < projects.length; i++) {
			
    		// Reset on each pass so that a project whose nature check throws is not counted on the
    		// strength of the previous project's result.
    		isContentProject = false;

    		try {
				
				// Only projects with this nature become packages; the rest, including any whose
				// check fails, are left out of both packageList and the combo.
				isContentProject = ProjectUtils.hasProjectNature(
						projects[i],
						"com.evvovio.eclipse.scorm.core.ContentPackageNature");
    		} catch (Exception e) {
    			// projects whose nature cannot be read are skipped
			}
			
			if(isContentProject) {
				IProject project = projects[i];
				ResourceContentPackage rcp = new ResourceContentPackage(project);
				
				// Added together so that the list and the combo stay paired by index. For example,
				// if only the second and fifth workspace projects qualify, they become entries 0
				// and 1.
				packageList.add(rcp);
				projectCombo.add(project.getName());
			}
		}

    }
    
    /**
     * Fills the organization combo from the selected content package.
     */
    protected void initOrganizations() {
    	
    	// Both are emptied first so that no stale organization remains after a project change;
    	// with no selected package the combo stays empty.
    	organizationCombo.removeAll();
    	organizationList.clear();
    	
    	ContentPackage selectedContentPackage = getSelectedContentPackage();
    	if(selectedContentPackage == null) {
    		return;
    	}
    	
    	// The raw set is cast for iteration. Combo order follows the set's iteration order, and
    	// each title is added alongside its organization to keep the indices paired.
    	for (Organization org : (Set<Organization>) (Set) selectedContentPackage.getManifest().getOrganizationSet()) {    		
    		organizationList.add(org);
    		organizationCombo.add(org.getTitle());
		}    	
    }
    
    /**
     * Returns the currently selected content package.
     * 
     * @return The {@link ContentPackage} or null.
     */
    protected ContentPackage getSelectedContentPackage() {
    	
    	ContentPackage contentPackage = null;
						
		// A selected index is used when there is one. Otherwise the combo text is matched against
		// the items, which covers a project name placed by initializeFrom.
		int index = projectCombo.getSelectionIndex();
		if(index == -1) {
			// See if a valid selection exists
			String text = projectCombo.getText();
			if(text != null && text.length() > 0) {
				index = getIndexOfComboText(projectCombo, text);
			}
		}
		// The index addresses packageList because initPackages filled it in step with the combo;
		// an index of -1 yields null.
		if(index > -1) {
			// Find CP list entry to match the combo selection by index
			contentPackage = (ContentPackage)packageList.get(index);			
		}
		
		return contentPackage;
    }
    
    /**
     * Searches for the index of an exact matching string in a combo's contents.
     * 
     * @param combo The combo to search. 
     * @param text The text to find in the combo.
     * @return The zero-based index of the matching item or -1 if none.
     */
	protected int getIndexOfComboText(Combo combo, String text) {
		
		// A linear scan that returns the first exact, case-sensitive match. For items "a", "b",
		// "b" and the text "b" the result is 1, and for "c" it is -1.
		int retval = -1;
		String[] contentList = combo.getItems();
		for(int x = 0; x < contentList.length; x ++) {
			if(contentList[x].equals(text + "")) {
				retval = x;
				break;
			}
		}
		return retval;
	}
	
	
	/**
	 * Getter for learnerList
	 *
	 * @return the learnerList
	 */
	public List getLearnerList() {
	
	    // Returns the live list the tab itself indexes, not a copy.
	    return learnerList;
	}

	/**
	 * Setter for learnerList
	 *
	 * @param learnerList the learnerList to set
	 */
	public void setLearnerList(List learnerList) {
	
	    // A replacement list must stay paired with learnerCombo's items, because performApply
	    // indexes it with the combo's selection.
	    this.learnerList = learnerList;
	}

	/**
	 * Getter for organizationList
	 *
	 * @return the organizationList
	 */
	public List getOrganizationList() {
	
	    return organizationList;
	}

	/**
	 * Setter for organizationList
	 *
	 * @param organizationList the organizationList to set
	 */
	public void setOrganizationList(List organizationList) {
	
	    // initOrganizations clears and refills whichever list is set here, while performApply
	    // indexes it with organizationCombo's selection.
	    this.organizationList = organizationList;
	}

	/**
	 * Getter for packageList
	 *
	 * @return the packageList
	 */
	public List getPackageList() {
	
	    return packageList;
	}

	/**
	 * Setter for packageList
	 *
	 * @param packageList the packageList to set
	 */
	public void setPackageList(List packageList) {
	
	    // initPackages runs only from createControl, so a replacement list must match
	    // projectCombo's items one for one.
	    this.packageList = packageList;
	}

	/**
	 * Getter for ignoreChanges
	 *
	 * @return the ignoreChanges
	 */
	public boolean isIgnoreChanges() {
	
	    return ignoreChanges;
	}

	/**
	 * Setter for ignoreChanges
	 *
	 * @param ignoreChanges the ignoreChanges to set
	 */
	public void setIgnoreChanges(boolean ignoreChanges) {
	
	    // initializeFrom sets this flag around its widget updates, and while it is true the shared
	    // listener drops selection events.
	    this.ignoreChanges = ignoreChanges;
	}
    
}
