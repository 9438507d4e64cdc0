package rs.zendenix.icmynet.view.framework.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetBuildNumberCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetBuildNumberResponse;

public class AboutDialog extends DialogBox
{
	interface Binder extends UiBinder<Widget, AboutDialog>
	{

	}

	private static Binder uiBinder = GWT.create(Binder.class);
	@UiField
	VerticalPanel layout;
	@UiField
	Image logo;
	@UiField
	ImageButton close;
	@UiField
	Label buildVersion;
	@UiField
	Label buildNumber;
	@UiField
	Label buildDate;
	@UiField
	Label copyright;

	public AboutDialog()
	{
		// Binding must come first, because it fills the @UiField fields used by every later line.
		setWidget(uiBinder.createAndBindUi(this));
		setStylePrimaryName("about_dialog");
		// Fixed size of 400 by 400 pixels.
		setPixelSize(400, 400);
		layout.setCellHorizontalAlignment(logo, HasHorizontalAlignment.ALIGN_CENTER);
		layout.setCellHorizontalAlignment(close, HasHorizontalAlignment.ALIGN_CENTER);

		close.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// Only hides the dialog, so the same instance can be shown again without
				// rebinding.
				hide();
			}
		});

		// The request runs in the misc session. The labels are updated on reply even if the dialog
		// has already been hidden.
		Framework.execute(new GetBuildNumberCommand(Framework.getSession("misc")), new ServiceResponse<GetBuildNumberResponse>()
		{
			@Override
			public void onResponse(GetBuildNumberResponse result)
			{
				buildVersion.setText(result.getBuildVersion());
				buildNumber.setText(result.getBuildNumber());
				// A schema version mismatch is flagged only by showing the build number in red and
				// bolder weight, with no message.
				if (!result.isSchemaVersionOK())
				{
					buildNumber.getElement().getStyle().setColor("red");
					buildNumber.getElement().getStyle().setFontWeight(Style.FontWeight.BOLDER);
				}
				buildDate.setText(result.getBuildDate());
			}
		});

		Date date = new Date();
		int year = date.getYear() + 1900;
		String copyrightYear = "2007-" + year;
		copyright.setText(GeneralMessages.instance.popupAboutCopyright(copyrightYear, "Example Software Ltd.", "ElreRio"));
	}
}
