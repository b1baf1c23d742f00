package TeldaRix.ECCalcDEMO;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int CBlack=0x7f050003;
        public static final int bg=0x7f050000;
        public static final int keyb=0x7f050002;
        public static final int trig=0x7f050001;
    }
    public static final class drawable {
        public static final int button2=0x7f020000;
        public static final int button22=0x7f020001;
        public static final int button3=0x7f020002;
        public static final int draw=0x7f020004;
        public static final int icon=0x7f020003;
    }
    public static final class id {
        public static final int Button11=0x7f070003;
        public static final int Button12=0x7f070004;
        public static final int Button13=0x7f070005;
        public static final int Button14=0x7f070006;
        public static final int Button15=0x7f070007;
        public static final int Button21=0x7f070009;
        public static final int Button22=0x7f07000a;
        public static final int Button23=0x7f07000b;
        public static final int Button24=0x7f07000c;
        public static final int Button25=0x7f07000d;
        public static final int Button31=0x7f07000f;
        public static final int Button32=0x7f070010;
        public static final int Button33=0x7f070011;
        public static final int Button34=0x7f070012;
        public static final int Button35=0x7f070013;
        public static final int Button41=0x7f070015;
        public static final int Button42=0x7f070016;
        public static final int Button43=0x7f070017;
        public static final int Button44=0x7f070018;
        public static final int Button45=0x7f070019;
        public static final int Button51=0x7f07001b;
        public static final int Button52=0x7f07001c;
        public static final int Button53=0x7f07001d;
        public static final int Button54=0x7f07001e;
        public static final int Button55=0x7f07001f;
        public static final int Button61=0x7f070021;
        public static final int Button62=0x7f070022;
        public static final int Button63=0x7f070023;
        public static final int Button64=0x7f070024;
        public static final int Button65=0x7f070025;
        public static final int Button71=0x7f070027;
        public static final int Button72=0x7f070028;
        public static final int Button73=0x7f070029;
        public static final int Button74=0x7f07002a;
        public static final int Button75=0x7f07002b;
        public static final int ButtonBack=0x7f070033;
        public static final int CheckBox01=0x7f070032;
        public static final int EditText01=0x7f070000;
        public static final int EditText02=0x7f070001;
        public static final int EditText03=0x7f070034;
        public static final int LinearLayout01=0x7f070002;
        public static final int LinearLayout02=0x7f070008;
        public static final int LinearLayout03=0x7f07000e;
        public static final int LinearLayout04=0x7f070014;
        public static final int LinearLayout05=0x7f07001a;
        public static final int LinearLayout06=0x7f070020;
        public static final int LinearLayout07=0x7f070026;
        public static final int LinearLayout08=0x7f070036;
        public static final int OkSerial=0x7f070035;
        public static final int RadioButton01=0x7f07002d;
        public static final int RadioButton02=0x7f07002e;
        public static final int RadioButton03=0x7f070030;
        public static final int RadioButton04=0x7f070031;
        public static final int RadioGroup01=0x7f07002c;
        public static final int RadioGroup02=0x7f07002f;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int Graph=0x7f040004;
        public static final int Options=0x7f040006;
        public static final int Output=0x7f040005;
        public static final int app_name=0x7f040001;
        public static final int buttonHandler=0x7f040003;
        public static final int calc=0x7f040002;
        public static final int deg=0x7f040007;
        public static final int hello=0x7f040000;
        public static final int p11=0x7f040013;
        public static final int p12=0x7f040014;
        public static final int p13=0x7f040015;
        public static final int p14=0x7f040016;
        public static final int p15=0x7f040027;
        public static final int p21=0x7f040017;
        public static final int p22=0x7f040018;
        public static final int p23=0x7f040019;
        public static final int p24=0x7f04001a;
        public static final int p25=0x7f040022;
        public static final int p31=0x7f04000a;
        public static final int p32=0x7f04000b;
        public static final int p33=0x7f04000c;
        public static final int p34=0x7f04001b;
        public static final int p35=0x7f040023;
        public static final int p41=0x7f04000d;
        public static final int p42=0x7f04000e;
        public static final int p43=0x7f04000f;
        public static final int p44=0x7f04001c;
        public static final int p45=0x7f040024;
        public static final int p51=0x7f040010;
        public static final int p52=0x7f040011;
        public static final int p53=0x7f040012;
        public static final int p54=0x7f04001d;
        public static final int p55=0x7f040025;
        public static final int p61=0x7f04001e;
        public static final int p62=0x7f04001f;
        public static final int p63=0x7f040020;
        public static final int p64=0x7f040021;
        public static final int p65=0x7f040026;
        public static final int p71=0x7f040028;
        public static final int p72=0x7f040029;
        public static final int p73=0x7f04002a;
        public static final int p74=0x7f04002b;
        public static final int p75=0x7f04002c;
        public static final int rad=0x7f040008;
        public static final int t11=0x7f040036;
        public static final int t12=0x7f040037;
        public static final int t13=0x7f040038;
        public static final int t14=0x7f040039;
        public static final int t15=0x7f04004a;
        public static final int t21=0x7f04003a;
        public static final int t22=0x7f04003b;
        public static final int t23=0x7f04003c;
        public static final int t24=0x7f04003d;
        public static final int t25=0x7f040045;
        public static final int t31=0x7f04002d;
        public static final int t32=0x7f04002e;
        public static final int t33=0x7f04002f;
        public static final int t34=0x7f04003e;
        public static final int t35=0x7f040046;
        public static final int t41=0x7f040030;
        public static final int t42=0x7f040031;
        public static final int t43=0x7f040032;
        public static final int t44=0x7f04003f;
        public static final int t45=0x7f040047;
        public static final int t51=0x7f040033;
        public static final int t52=0x7f040034;
        public static final int t53=0x7f040035;
        public static final int t54=0x7f040040;
        public static final int t55=0x7f040048;
        public static final int t61=0x7f040041;
        public static final int t62=0x7f040042;
        public static final int t63=0x7f040043;
        public static final int t64=0x7f040044;
        public static final int t65=0x7f040049;
        public static final int t71=0x7f04004b;
        public static final int t72=0x7f04004c;
        public static final int t73=0x7f04004d;
        public static final int t74=0x7f04004e;
        public static final int t75=0x7f04004f;
        public static final int undo=0x7f040009;
    }
}
