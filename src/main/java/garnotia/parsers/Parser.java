/*
 * Converts JSON reply text from the server into lists of app beans, with one public method for
 * each kind of reply. Each method takes the same path: it parses the outer object, takes the array
 * under "response", builds one bean per element by copying named keys into setters, and appends
 * that bean. The class has no fields, so the methods share no state and can be called in any order
 * on one instance. The whole loop sits in a single try block, so a failure on any element stops
 * the loop, and the method returns whatever beans were already appended.
 */
package garnotia.parsers;

import java.util.ArrayList;

import garnotia.bean.Client;
import garnotia.bean.FakeApps;
import garnotia.bean.NoteBean;
import garnotia.bean.NotesTrackBean;
import garnotia.bean.Notice;
import garnotia.bean.OrderBean;
import garnotia.bean.ProductBean;
import garnotia.bean.Track;
import garnotia.bean.UpComingVisitBean;
import garnotia.bean.User;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns server replies into bean lists. Every method expects the same envelope: a JSON object
 * whose "response" entry holds a JSON array, one element per bean. Each method returns a
 * new list and never null. Any exception ends parsing silently.
 */
public class Parser {


	/**
	 * Sets only the user id and the two count values on each Client, and leaves every other Client
	 * property untouched. Each array element gives one Client, so a reply holding a single summary
	 * object yields a list of size one.
	 */
	public ArrayList<Client> parseClientCount(String response){
		ArrayList<Client> client = new ArrayList<Client>();
		try{
			// A response that is not a JSON object, such as an empty string or a bare array,
			// throws here, and the method returns the list while it is still empty.
			JSONObject jsonObjectMain = new JSONObject(response);
			// "response" is read as a string and parsed a second time on the next line, so the
			// array may come nested in the outer object or as encoded text inside it.
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				// getJSONObject throws when an element is not an object, for example a bare string
				// or number, and that also ends the loop at that index.
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Client client1 = new Client();
				client1.setUser_id(jsonObject.getString("user_id"));
				client1.setTotal_client_count(jsonObject.getString("total_client_count"));
				client1.setUpcoming_meeting_count(jsonObject.getString("upcoming_meeting_count"));
				// The bean is appended only after all three getString calls have succeeded, so a
				// missing key never leaves a half-filled Client in the list. If element 2 of 4
				// lacks "user_id", the list comes back holding only elements 0 and 1.
				client.add(client1);
			}	
		}catch(Exception e){

		}
		// This line is reached both after success and after a caught exception, so a caller cannot
		// tell a reply with an empty array from a malformed one, because both give size 0.
		return client;
	}

	/**
	 * Builds one NoteBean per note element from seven keys. The track id is read from
	 * "activity_track_id" rather than "track_id", so this reply shape differs from the track and
	 * image replies below.
	 */
	public ArrayList<NoteBean> parseNotesBean(String response){

		ArrayList<NoteBean> notesBeansArrayList = new ArrayList<NoteBean>();

		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				NoteBean noteBean = new NoteBean();
				noteBean.setNote_Title(jsonObject.getString("note_title"));
				noteBean.setNote_Details(jsonObject.getString("note_details"));
				noteBean.setNote_Date(jsonObject.getString("note_date"));
				noteBean.setNote_Time(jsonObject.getString("note_time"));
				noteBean.setTrack_id(jsonObject.getString("activity_track_id"));
				noteBean.setClient_auto_id(jsonObject.getString("client_auto_id"));
				noteBean.setSink_flag(jsonObject.getString("sink_flag"));
				notesBeansArrayList.add(noteBean);
			}	
		}catch(Exception e){

		}

		// As in every method here, a bad element in the middle truncates the list instead of
		// emptying it. Five notes with a bad third element return two NoteBeans.
		return notesBeansArrayList;
	}

	/**
	 * Reads the full client record, thirty-six keys per element, so this method is the most
	 * sensitive to reply shape. getString throws on an absent key, so every element must carry
	 * every key, and a single missing key stops the list at that element.
	 */
	public ArrayList<Client> parseClient(String response){
		ArrayList<Client> clientDetailsList = new ArrayList<Client>();
		try{

			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Client client = new Client();
				client.setClient_id(jsonObject.getString("client_id"));
				client.setClient_auto_id(jsonObject.getString("client_auto_id"));
				// The client name comes from "company_name", whereas the upcoming-visit parsers
				// read "client_name". The key must match the reply this method is given.
				client.setClient_name(jsonObject.getString("company_name"));
				client.setAddress(jsonObject.getString("address_line"));
				client.setCity(jsonObject.getString("city"));
				client.setState(jsonObject.getString("state"));
				client.setCountry(jsonObject.getString("country"));
				client.setPin(jsonObject.getString("pincode"));
				client.setLatitude(jsonObject.getString("latitude"));
				client.setLongitude(jsonObject.getString("longitude"));
				client.setCatagory(jsonObject.getString("company_category_name"));
				client.setContact1(jsonObject.getString("contact_no1"));
				client.setContact2(jsonObject.getString("contact_no2"));
				client.setEmail(jsonObject.getString("email_id"));
				client.setAuthority_name(jsonObject.getString("authority_name"));
				client.setAuthority_contact(jsonObject.getString("authority_contact_no"));
				client.setDisable_flag(jsonObject.getString("disable"));
				client.setRegistration_date(jsonObject.getString("regi_date"));
				client.setAdded_by(jsonObject.getString("added_by"));
				client.setUser_id(jsonObject.getString("user_id"));
				client.setSink_flag(jsonObject.getString("sink_flag"));
				client.setOfc_email(jsonObject.getString("ofc_email_id"));
				// favourite_flag is the only value here read with getInt instead of getString. It
				// must be a value org.json can convert to an int, and anything else throws and
				// stops the list at this element.
				client.setFavourite_flag(jsonObject.getInt("favourite_flag"));
				client.setWeb_link(jsonObject.getString("web_link"));
				client.setCompany_description(jsonObject.getString("company_description"));
				// The next-meeting values are flattened onto the Client itself. The meeting's
				// track id is stored through setTrack_id from "next_meeting_track_id", not from a
				// plain "track_id" key.
				client.setNext_meeting_date(jsonObject.getString("next_meeting_date"));
				client.setNext_meeting_time(jsonObject.getString("next_meeting_time"));
				client.setMeeting_title(jsonObject.getString("next_meeting_title"));
				client.setMeeting_description(jsonObject.getString("next_meeting_description"));
				client.setMeeting_contact_no(jsonObject.getString("next_meeting_contact"));
				client.setMeeting_with(jsonObject.getString("next_meeting_with"));
				client.setNext_action(jsonObject.getString("next_meeting_action"));
				client.setTrack_id(jsonObject.getString("next_meeting_track_id"));
				client.setLast_check_in(jsonObject.getString("last_check_in"));
				client.setLast_check_in_time(jsonObject.getString("last_check_in_time"));
				client.setClient_expiry_date(jsonObject.getString("client_expiry_date"));
				clientDetailsList.add(client);
			}
		}catch(Exception e){

		}
		return clientDetailsList;
	}

	/**
	 * Maps seven notice keys per element, and copies both the user id and the admin id exactly as
	 * the reply gives them.
	 */
	public ArrayList<Notice> parseNotice(String response){
		ArrayList<Notice> noticeDetailsList = new ArrayList<Notice>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Notice notice = new Notice();
				notice.setNotieId(jsonObject.getString("notice_id"));
				notice.setNoticeTitle(jsonObject.getString("notice_title"));
				notice.setNoticeDetails(jsonObject.getString("notice_details"));
				notice.setNoticeDate(jsonObject.getString("notice_date"));
				notice.setNoticeTime(jsonObject.getString("notice_time"));
				notice.setUser_id(jsonObject.getString("user_id"));
				notice.setAdminId(jsonObject.getString("admin_id"));
				noticeDetailsList.add(notice);
			}
		}catch(Exception e){
		}
		return noticeDetailsList;
	}

	/**
	 * Builds one Track per visit record with twelve keys. The person's name comes from "fullname"
	 * into setFull_name, and the contact number comes from "meeting_contact_no".
	 */
	public ArrayList<Track> parseTrack(String response){
		ArrayList<Track> trackDetailsList = new ArrayList<Track>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Track track = new Track();
				track.setTrack_id(jsonObject.getString("track_id"));
				track.setClient_auto_id(jsonObject.getString("client_auto_id"));
				track.setUser_id(jsonObject.getString("user_id"));
				track.setMeeting_title(jsonObject.getString("meeting_title"));
				track.setMeeting_date(jsonObject.getString("meeting_date"));
				track.setMeeting_description(jsonObject.getString("meeting_description"));
				track.setMeeting_feedback(jsonObject.getString("meeting_feedback"));
				track.setCheck_in_time(jsonObject.getString("check_in_time"));
				track.setMeeting_contact(jsonObject.getString("meeting_contact_no"));
				track.setMeeting_with(jsonObject.getString("meeting_with"));
				track.setAdmin_id(jsonObject.getString("admin_id"));
				// All twelve keys are required, while parseImageActivity fills only two properties
				// of the same Track type.
				track.setFull_name(jsonObject.getString("fullname"));
				trackDetailsList.add(track);
			}
		}catch(Exception e){
		}
		return trackDetailsList;
	}

	/**
	 * Reads the visit keys together with the client's address and contact keys. It also requires
	 * "last_check_in", "last_check_in_time" and "meeting_done", so a reply that lacks any of these
	 * yields an empty or truncated list here, even though parseUpcomingDashboard would accept it.
	 */
	public ArrayList<UpComingVisitBean> parseUpcomingClients(String response){
		ArrayList<UpComingVisitBean> upcomingArrayList = new ArrayList<UpComingVisitBean>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				UpComingVisitBean upcoming = new UpComingVisitBean();
				upcoming.setUser_id(jsonObject.getString("user_id"));
				upcoming.setTrack_id(jsonObject.getString("track_id"));
				upcoming.setClient_auto_id(jsonObject.getString("client_auto_id"));
				upcoming.setMeeting_title(jsonObject.getString("meeting_title"));
				upcoming.setMeeting_description(jsonObject.getString("meeting_description"));
				upcoming.setMeeting_feedback(jsonObject.getString("meeting_feedback"));
				upcoming.setMeeting_contact(jsonObject.getString("meeting_contact_no"));
				upcoming.setMeeting_with(jsonObject.getString("meeting_with"));
				upcoming.setAssigned_flag(jsonObject.getString("assigned_flag"));
				upcoming.setNext_meeting_date(jsonObject.getString("next_meeting_date"));
				upcoming.setNext_meeting_time(jsonObject.getString("next_meeting_time"));
				upcoming.setNext_meeting_employee(jsonObject.getString("next_meeting_employee"));
				upcoming.setNext_action(jsonObject.getString("next_action"));
				upcoming.setAdmin_id(jsonObject.getString("admin_id"));
				upcoming.setAssigned_by(jsonObject.getString("assigned_by"));
				// Unlike parseClient, the name here comes from "client_name", and the category
				// comes from "company_category_name" into setCompany_category.
				upcoming.setClient_name(jsonObject.getString("client_name"));
				upcoming.setCity(jsonObject.getString("city"));
				upcoming.setAddress_line(jsonObject.getString("address_line"));
				upcoming.setState(jsonObject.getString("state"));
				upcoming.setCountry(jsonObject.getString("country"));
				upcoming.setPincode(jsonObject.getString("pincode"));
				upcoming.setLatitude(jsonObject.getString("latitude"));
				upcoming.setLongitude(jsonObject.getString("longitude"));
				upcoming.setCompany_category(jsonObject.getString("company_category_name"));
				upcoming.setContact_no1(jsonObject.getString("contact_no1"));
				upcoming.setContact_no2(jsonObject.getString("contact_no2"));
				upcoming.setEmail_id(jsonObject.getString("email_id"));
				upcoming.setAuthority_name(jsonObject.getString("authority_name"));
				upcoming.setAuthority_contact_no(jsonObject.getString("authority_contact_no"));
				upcoming.setAdded_by(jsonObject.getString("added_by"));
				upcoming.setOfc_emali_id(jsonObject.getString("ofc_email_id"));
				upcoming.setWeb_link(jsonObject.getString("web_link"));
				upcoming.setCompany_description(jsonObject.getString("company_description"));
				// next_meeting_date2 is a separate key from next_meeting_date and goes through its
				// own setter, so the bean can hold both dates.
				upcoming.setNext_meeting_date2(jsonObject.getString("next_meeting_date2"));
				upcoming.setLast_check_in(jsonObject.getString("last_check_in"));
				upcoming.setLast_check_in_time(jsonObject.getString("last_check_in_time"));
				upcoming.setLast_check_in_time(jsonObject.getString("last_check_in_time"));
				upcoming.setMeeting_done(jsonObject.getString("meeting_done"));
				upcomingArrayList.add(upcoming);
			}
		}catch(Exception e){
		}
		return upcomingArrayList;
	}

	/**
	 * Applies the same mapping as parseUpcomingClients up to next_meeting_date2 and stops there.
	 * The dashboard reply therefore does not need the check-in or meeting-done keys, and this
	 * method leaves those bean properties unset.
	 */
	public ArrayList<UpComingVisitBean> parseUpcomingDashboard(String response){
		ArrayList<UpComingVisitBean> upcomingDash = new ArrayList<UpComingVisitBean>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				UpComingVisitBean upcoming = new UpComingVisitBean();
				upcoming.setUser_id(jsonObject.getString("user_id"));
				upcoming.setTrack_id(jsonObject.getString("track_id"));
				upcoming.setClient_auto_id(jsonObject.getString("client_auto_id"));
				upcoming.setMeeting_title(jsonObject.getString("meeting_title"));
				upcoming.setMeeting_description(jsonObject.getString("meeting_description"));
				upcoming.setMeeting_feedback(jsonObject.getString("meeting_feedback"));
				upcoming.setMeeting_contact(jsonObject.getString("meeting_contact_no"));
				upcoming.setMeeting_with(jsonObject.getString("meeting_with"));
				upcoming.setAssigned_flag(jsonObject.getString("assigned_flag"));
				upcoming.setNext_meeting_date(jsonObject.getString("next_meeting_date"));
				upcoming.setNext_meeting_time(jsonObject.getString("next_meeting_time"));
				upcoming.setNext_meeting_employee(jsonObject.getString("next_meeting_employee"));
				upcoming.setNext_action(jsonObject.getString("next_action"));
				upcoming.setAdmin_id(jsonObject.getString("admin_id"));
				upcoming.setAssigned_by(jsonObject.getString("assigned_by"));
				upcoming.setClient_name(jsonObject.getString("client_name"));
				upcoming.setCity(jsonObject.getString("city"));
				upcoming.setAddress_line(jsonObject.getString("address_line"));
				upcoming.setState(jsonObject.getString("state"));
				upcoming.setCountry(jsonObject.getString("country"));
				upcoming.setPincode(jsonObject.getString("pincode"));
				upcoming.setLatitude(jsonObject.getString("latitude"));
				upcoming.setLongitude(jsonObject.getString("longitude"));
				upcoming.setCompany_category(jsonObject.getString("company_category_name"));
				upcoming.setContact_no1(jsonObject.getString("contact_no1"));
				upcoming.setContact_no2(jsonObject.getString("contact_no2"));
				upcoming.setEmail_id(jsonObject.getString("email_id"));
				upcoming.setAuthority_name(jsonObject.getString("authority_name"));
				upcoming.setAuthority_contact_no(jsonObject.getString("authority_contact_no"));
				upcoming.setAdded_by(jsonObject.getString("added_by"));
				upcoming.setOfc_emali_id(jsonObject.getString("ofc_email_id"));
				upcoming.setWeb_link(jsonObject.getString("web_link"));
				upcoming.setCompany_description(jsonObject.getString("company_description"));
				upcoming.setNext_meeting_date2(jsonObject.getString("next_meeting_date2"));
				upcomingDash.add(upcoming);
			}
		}catch(Exception e){
		}
		return upcomingDash;
	}

	/**
	 * Reuses Client as a holder for city, state, pincode and country only. No id key is read, so
	 * each bean carries just those four address values.
	 */
	public ArrayList<Client> parseAddress(String response){
		ArrayList<Client> parseAddressList = new ArrayList<Client>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Client client = new Client();
				client.setCity(jsonObject.getString("city"));
				client.setState(jsonObject.getString("state"));
				client.setPin(jsonObject.getString("pincode"));
				client.setCountry(jsonObject.getString("country"));
				parseAddressList.add(client);
			}
		}catch(Exception e){
		}
		return parseAddressList;
	}

	/**
	 * Reads six product keys per element. The cost key is "products_cost", while parseOrder reads
	 * "product_cost", so one reply cannot be parsed by the other method.
	 */
	public ArrayList<ProductBean> parseProduct(String response){
		ArrayList<ProductBean> parseProductList = new ArrayList<ProductBean>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ProductBean productBean = new ProductBean();
				productBean.setProduct_name(jsonObject.getString("product_name"));
				productBean.setProduct_cost(jsonObject.getString("products_cost"));
				productBean.setProduct_id(jsonObject.getString("product_id"));
				productBean.setProduct_unit(jsonObject.getString("unit"));
				productBean.setProduct_category(jsonObject.getString("product_category"));
				productBean.setProduct_sku(jsonObject.getString("sku"));
				// The add flag does not come from the reply. It is set to 1 on every parsed
				// product, so all beans from this method start with the same flag value.
				productBean.setAdd_flag(1);
				parseProductList.add(productBean);
			}
		}catch(Exception e){

		}
		return parseProductList;
	}

	/**
	 * Each element carries both order keys and product keys. Cost and quantity are stored as
	 * strings with no numeric conversion, so a non-numeric value does not fail here.
	 */
	public ArrayList<OrderBean> parseOrder(String response){

		ArrayList<OrderBean> parseOrderList = new ArrayList<OrderBean>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				OrderBean orderBean = new OrderBean();
				orderBean.setOrder_auto_id(jsonObject.getString("order_auto_id"));
				orderBean.setOrder_no(jsonObject.getString("order_no"));
				orderBean.setProduct_id(jsonObject.getString("product_id"));
				orderBean.setProduct_name(jsonObject.getString("product_name"));
				orderBean.setProduct_cost(jsonObject.getString("product_cost"));
				orderBean.setUnit(jsonObject.getString("unit"));
				// The reply key is "required_quantity", and it is passed to the bean's setter
				// unchanged.
				orderBean.setRequried_quantity(jsonObject.getString("required_quantity"));
				orderBean.setOrder_status(jsonObject.getString("order_status"));
				orderBean.setSink_flag(jsonObject.getString("sink_flag"));
				orderBean.setOrder_date(jsonObject.getString("order_date"));
				orderBean.setClient_auto_id(jsonObject.getString("client_auto_id"));
				orderBean.setFullname(jsonObject.getString("fullname"));
				parseOrderList.add(orderBean);
			}
		}catch(Exception e){
		}
		return parseOrderList;
	}

	/**
	 * Reuses User for attendance rows. The id key is read as "attendence_id", spelled that way,
	 * and a reply using another spelling would throw on the first element and return an empty
	 * list.
	 */
	public ArrayList<User> parseAttendance(String response){
		ArrayList<User> parseAttendanceList = new ArrayList<User>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i =0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				User user = new User();
				user.setAttendance_id(jsonObject.getString("attendence_id"));
				user.setUser_id(jsonObject.getString("user_id"));
				user.setAdmin_id(jsonObject.getString("admin_id"));
				user.setIn_date(jsonObject.getString("in_date"));
				user.setOut_date(jsonObject.getString("out_date"));
				// present_flag uses optString, which does not throw when the key is absent, so it
				// is the only key in this class whose absence does not end the loop. Every other
				// key in this method still throws when missing.
				user.setPresent_flag(jsonObject.optString("present_flag"));
				parseAttendanceList.add(user);
			}
		}catch(Exception e){
		}
		return parseAttendanceList;
	}

	/**
	 * Copies the id, the display name and the package name of each listed app into a FakeApps
	 * bean. No filtering or comparison takes place in this method.
	 */
	public ArrayList<FakeApps> parseFakeApps(String response){
		ArrayList<FakeApps> parseFakeAppsList = new ArrayList<FakeApps>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i =0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				FakeApps fake = new FakeApps();
				fake.setFake_app_id(jsonObject.getString("fake_app_id"));
				fake.setFake_app_name(jsonObject.getString("fake_app_name"));
				fake.setFake_app_packagename(jsonObject.getString("fake_app_packagename"));
				parseFakeAppsList.add(fake);
			}
		}catch(Exception e){
		}
		return parseFakeAppsList;
	}

	/**
	 * Pairs each user id with its "profile_image" value and passes that value to the setter as a
	 * string with no change in this method.
	 */
	public ArrayList<User> parseProfileImage(String response){
		ArrayList<User> proflieImage = new ArrayList<User>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0 ; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				User user = new User();
				user.setUser_id(jsonObject.getString("user_id"));
				user.setUser_Image(jsonObject.getString("profile_image"));
				proflieImage.add(user);
			}
		}catch(Exception e){
		}
		return proflieImage;
	}
	
	/**
	 * Maps image rows into NotesTrackBean with three keys. Each bean keeps the reply's "track_id",
	 * the same key that parseTrack reads, so a caller can match images to tracks by that value.
	 */
	public ArrayList<NotesTrackBean> parseImageActivityNote(String response){
		ArrayList<NotesTrackBean> parseImageActivityNote = new ArrayList<NotesTrackBean>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i=0; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				NotesTrackBean image = new NotesTrackBean();
				image.setImage_id(jsonObject.getString("image_id"));
				image.setImage_activity(jsonObject.getString("image_activity"));
				image.setTrack_id(jsonObject.getString("track_id"));
				parseImageActivityNote.add(image);
			}
		}catch(Exception e){
			
		}
		return parseImageActivityNote;
		
	}
	
	/**
	 * Returns Track beans that have only the image and the track id set, with the image value read
	 * from "visiting_card". No other Track property is filled here, which differs from parseTrack,
	 * which fills the visit details.
	 */
	public ArrayList<Track> parseImageActivity(String response){
		ArrayList<Track> parseImageActivity = new ArrayList<Track>();
		try{
			JSONObject jsonObjectMain = new JSONObject(response);
			String res = jsonObjectMain.getString("response");
			JSONArray jsonArray = new JSONArray(res);
			for(int i =0; i<jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Track image = new Track();
				image.setMeeting_image(jsonObject.getString("visiting_card"));
				image.setTrack_id(jsonObject.getString("track_id"));
				parseImageActivity.add(image);
			}
		}catch(Exception e){
			
		}
		// A reply whose array is empty, or whose first element lacks either key, gives an empty
		// list here.
		return parseImageActivity;
	}

}
